/*
 * Wraps a Kotlin no-argument function as an AppBarConfiguration up-navigation listener; the
 * function is invoked on every up press and its Boolean result is returned.
 */
package app.pelmenix.ui;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionPredicate implements AppBarConfiguration.OnNavigateUpListener {
    public final Function0 function;

    public FunctionPredicate(Function0 function0) {
        this.function = function0;
    }

    @Override
    public final boolean onNavigateUp() {
        Object invoke = this.function.invoke();
        // A null result throws here, before the cast to Boolean and the unboxing.
        Intrinsics.checkExpressionValueIsNotNull(invoke, "invoke(...)");
        return ((Boolean) invoke).booleanValue();
    }
}
