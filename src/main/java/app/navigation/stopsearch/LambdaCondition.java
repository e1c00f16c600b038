package app.navigation.stopsearch;

public final class LambdaCondition implements b.r.a0.b_2.b_3 {
    public final g.l.a.a<Boolean> condition;

    public LambdaCondition(g.l.a.a<Boolean> condition) {
        this.condition = condition;
    }

    /**
     * The supplier is called on every check, so the answer follows current state and is never
     * cached.
     */
    public final boolean a() {
        Object invoke = this.condition.invoke();
        g.l.b.f_2.a((Object) invoke, "invoke(...)");
        return ((Boolean) invoke).booleanValue();
    }
}
