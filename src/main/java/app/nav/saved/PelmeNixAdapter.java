/*
 * Lists saved stops in a RecyclerView and reports taps on them. Rows are inflated from
 * item_saved_stops_list and bound only from visibleStops. Each row gets the stop number, stop name
 * and route name, plus a new listener that pushes the SavedStop into stopClicksRelay. allStops
 * starts as an empty list and visibleStops as an empty ArrayList, so no rows show until
 * visibleStops is filled.
 */
package app.nav.saved;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxrelay2.PublishRelay;
import com.altarex.R;
import com.altarex.database.pelmenix.SavedStop;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public class PelmeNixAdapter extends RecyclerView.Adapter<PelmeNixAdapter.SavedStopViewHolder> {
   public List<SavedStop> allStops;
   public List<SavedStop> visibleStops;
   public final PublishRelay<SavedStop> stopClicksRelay;

   public PelmeNixAdapter() {
      PublishRelay<SavedStop> relay = PublishRelay.create();
      this.stopClicksRelay = relay;
      this.allStops = CollectionsKt.emptyList();
      this.visibleStops = new ArrayList<>();
   }

   @Override
   public int getItemCount() {
      return this.visibleStops.size();
   }

   @Override
   public PelmeNixAdapter.SavedStopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.item_saved_stops_list, parent, false);
      return new PelmeNixAdapter.SavedStopViewHolder(view);
   }

   @Override
   public void onBindViewHolder(PelmeNixAdapter.SavedStopViewHolder holder, int position) {
      SavedStop savedStop = this.visibleStops.get(position);
      PublishRelay<SavedStop> clicksRelay = this.stopClicksRelay;
      TextView stopId = (TextView)holder.itemView.findViewById(R.id.text_stop_id);
      stopId.setText(savedStop.getFormattedStopNumber());
      TextView title = (TextView)holder.itemView.findViewById(R.id.text_title);
      title.setText(savedStop.getStopName());
      TextView subtitle = (TextView)holder.itemView.findViewById(R.id.text_subtitle);
      subtitle.setText(savedStop.getFormattedRouteName());
      ImageView chevron = (ImageView)holder.itemView.findViewById(R.id.image_chevron);
      // 8 is View.GONE, so the chevron is removed from the layout rather than just hidden, and it
      // takes no space in the row.
      chevron.setVisibility(8);
      // A new listener on each bind ties the click to the stop now at this position, because
      // recycled views get rebound to other stops.
      holder.itemView.setOnClickListener(new SavedStopClickListener(clicksRelay, savedStop));
   }

   public static final class SavedStopViewHolder extends RecyclerView.ViewHolder {
      public SavedStopViewHolder(View itemView) {
         super(itemView);
      }
   }
}
