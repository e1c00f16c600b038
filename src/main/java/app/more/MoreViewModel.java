/*
 * Holds the fixed list of More menu entries, built once when the view model is created. The fares
 * and service changes entries are marked EXTERNAL_WEBVIEW and privacy policy INTERNAL_WEBVIEW,
 * each with a URL string resource. About passes null because it opens no URL.
 */
package app.more;

import androidx.lifecycle.ViewModel;

import com.altarex.R;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class MoreViewModel extends ViewModel {
   public final List<MoreItem> items;

   public MoreViewModel() {
      List<MoreItem> list = CollectionsKt.listOf(new MoreItem[]{new MoreItem(R.string.title_fares, R.drawable.ic_fares, MoreItem.Destination.EXTERNAL_WEBVIEW, R.string.url_fares), new MoreItem(R.string.title_service_changes, R.drawable.ic_service_changes, MoreItem.Destination.EXTERNAL_WEBVIEW, R.string.url_service_changes), new MoreItem(R.string.title_privacy_policy, R.drawable.ic_privacy_policy, MoreItem.Destination.INTERNAL_WEBVIEW, R.string.url_privacy_policy), new MoreItem(R.string.title_about, R.drawable.ic_about, MoreItem.Destination.ABOUT, null)});
      this.items = list;
   }
}
