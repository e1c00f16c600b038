/*
 * Adapts a Kotlin Function0 to the navigate-up listener: each call runs the function and unboxes
 * its result, which must be a non-null Boolean.
 */
package app.nav.saved;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;

public final class BooleanSupplierAdapter implements AppBarConfiguration.OnNavigateUpListener {
   public final Function0 supplier;

   @Override
   public final boolean onNavigateUp() {
      Object result = this.supplier.invoke();
      return ((Boolean)result).booleanValue();
   }

   public BooleanSupplierAdapter(Function0 supplier) {
      this.supplier = supplier;
   }
}
