/*
 * Lets a Kotlin lambda serve as the AppBarConfiguration navigate-up listener; onNavigateUp
 * evaluates the lambda anew on every call and hands back its Boolean, throwing when it yields
 * null.
 */
package app.stoptimes;

import androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ConditionWrapper implements OnNavigateUpListener {
    public final Function0<Boolean> condition;

    public ConditionWrapper(Function0<Boolean> condition) {
        this.condition = condition;
    }

    public final boolean onNavigateUp() {
        Object invoke = this.condition.invoke();
        Intrinsics.checkExpressionValueIsNotNull(invoke, "invoke(...)");
        return ((Boolean) invoke).booleanValue();
    }
}
