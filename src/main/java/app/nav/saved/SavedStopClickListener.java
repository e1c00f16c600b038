/*
 * Click listener for one saved stop row: each tap passes that row's SavedStop to the shared relay,
 * so subscribers receive the stop itself.
 */
package app.nav.saved;

import android.view.View;

import com.jakewharton.rxrelay2.PublishRelay;
import com.altarex.database.pelmenix.SavedStop;

public final class SavedStopClickListener implements View.OnClickListener {
   public final PublishRelay clickRelay;
   public final SavedStop stop;

   public SavedStopClickListener(PublishRelay clickRelay, SavedStop stop) {
      this.clickRelay = clickRelay;
      this.stop = stop;
   }

   @Override
   public final void onClick(View view) {
      this.clickRelay.accept(this.stop);
   }
}
