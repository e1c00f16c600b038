package app.stoptimes;

public final class ConditionWrapper implements b.r.a0.b_2.b_3 {
    public final g.l.a.a<Boolean> condition;

    /**
     * The supplier is called on every check, so the answer is never cached.
     */
    public ConditionWrapper(g.l.a.a<Boolean> condition) {
        this.condition = condition;
    }

    public final boolean a() {
        Object invoke = this.condition.invoke();
        g.l.b.f_2.a((Object) invoke, "invoke(...)");
        return ((Boolean) invoke).booleanValue();
    }
}
