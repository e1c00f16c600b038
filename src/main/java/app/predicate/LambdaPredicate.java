/*
 * Answers navigate-up requests by calling the supplier. Its result must be a non-null Boolean,
 * because a null fails the Intrinsics check and any other type fails the cast.
 */
package app.predicate;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LambdaPredicate implements AppBarConfiguration.OnNavigateUpListener {

    public final Function0 supplier;

    public LambdaPredicate(Function0 supplier) {
        this.supplier = supplier;
    }

    @Override public final boolean onNavigateUp() {
        Object invoke = supplier.invoke();
        Intrinsics.checkExpressionValueIsNotNull(invoke, "invoke(...)");
        return (boolean) invoke;
    }
}
