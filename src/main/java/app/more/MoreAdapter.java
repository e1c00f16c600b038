/*
 * Shows the More menu as a RecyclerView list and reports taps on its rows. Each row is inflated
 * from item_more_list and bound to the MoreItem at its position in items. Binding sets that item's
 * icon and title and attaches a new click listener that pushes the item into itemClicksRelay, so
 * subscribers to the relay receive the tapped item.
 */
package app.more;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxrelay2.PublishRelay;
import com.altarex.R;

import kotlin.collections.CollectionsKt;

import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MoreViewHolder> {
   public List<MoreItem> items;
   public final PublishRelay<MoreItem> itemClicksRelay;

   public MoreAdapter() {
      PublishRelay<MoreItem> relay = PublishRelay.create();
      this.itemClicksRelay = relay;
      // Starts empty, so no rows show until items is replaced; both the count and the binding read
      // this field.
      this.items = CollectionsKt.emptyList();
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public MoreAdapter.MoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.item_more_list, parent, false);
      return new MoreAdapter.MoreViewHolder(view);
   }

   @Override
   public void onBindViewHolder(MoreAdapter.MoreViewHolder holder, int position) {
      MoreItem item = this.items.get(position);
      PublishRelay<MoreItem> clicksRelay = this.itemClicksRelay;
      ImageView icon = (ImageView)holder.itemView.findViewById(R.id.image_icon);
      icon.setImageResource(item.iconRes);
      TextView title = (TextView)holder.itemView.findViewById(R.id.text_title);
      title.setText(item.titleRes);
      holder.itemView.setOnClickListener(new MoreItemClickListener(clicksRelay, item));
   }

   public static final class MoreViewHolder extends RecyclerView.ViewHolder {
      public MoreViewHolder(View itemView) {
         super(itemView);
      }
   }
}
