package app.predicate;

import b.r.a0.b_2;

import g.l.b.f_2;

public final class LambdaPredicate implements b_2.b_3 {

    public final g.l.a.a supplier;

    public LambdaPredicate(g.l.a.a supplier) {
        this.supplier = supplier;
    }

    /**
     * The supplier must return a non-null Boolean. Anything else fails the cast.
     */
    @Override public final boolean a() {
        Object invoke = supplier.invoke();
        f_2.a(invoke, "invoke(...)");
        return (boolean) invoke;
    }
}
