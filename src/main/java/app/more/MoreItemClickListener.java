/*
 * Click listener for one More row: each tap passes that row's MoreItem to the shared relay, which
 * hands it to the relay's subscribers.
 */
package app.more;

import android.view.View;

import com.jakewharton.rxrelay2.PublishRelay;

public final class MoreItemClickListener implements View.OnClickListener {
   public final PublishRelay clickRelay;
   public final MoreItem item;

   public MoreItemClickListener(PublishRelay clickRelay, MoreItem item) {
      this.clickRelay = clickRelay;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      this.clickRelay.accept(this.item);
   }
}
