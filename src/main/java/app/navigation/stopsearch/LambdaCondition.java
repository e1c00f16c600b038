/*
 * Adapts a Kotlin no-argument lambda into the navigate-up callback of AppBarConfiguration: each
 * navigate-up request invokes the lambda and returns its Boolean, failing if the lambda returns
 * null.
 */
package app.navigation.stopsearch;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LambdaCondition implements AppBarConfiguration.OnNavigateUpListener {
    public final Function0<Boolean> condition;

    public LambdaCondition(Function0<Boolean> condition) {
        this.condition = condition;
    }

    public final boolean onNavigateUp() {
        Object invoke = this.condition.invoke();
        Intrinsics.checkExpressionValueIsNotNull(invoke, "invoke(...)");
        return ((Boolean) invoke).booleanValue();
    }
}
