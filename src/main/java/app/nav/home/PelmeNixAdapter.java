/*
 * A RecyclerView adapter that shows saved stops, one inflated row per stop, filling three text
 * views with the stop's formatted number, name and formatted route name. Each bound row gets a
 * click listener that pushes its stop into stopClicksRelay, so subscribers learn which stop was
 * tapped. The stops field is read on every count and bind; after it is replaced, RecyclerView
 * shows the change only once it is notified.
 */
package app.nav.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;

import com.altarex.R;
import com.altarex.database.pelmenix.SavedStop;
import com.jakewharton.rxrelay2.PublishRelay;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class PelmeNixAdapter extends RecyclerView.Adapter<PelmeNixAdapter.SavedStopViewHolder> {

    /**
     * A PublishRelay keeps no value and emits only to current subscribers, so a tap made before
     * anyone subscribes is dropped.
     */
    public final PublishRelay<SavedStop> stopClicksRelay;
    public List<SavedStop> stops;


    public static final class SavedStopViewHolder extends RecyclerView.ViewHolder {
        public SavedStopViewHolder(View view) {
            super(view);
        }
    }

    public PelmeNixAdapter() {
        PublishRelay<SavedStop> create = PublishRelay.create();
        this.stopClicksRelay = create;
        // The list starts empty; stops must never be null, because getItemCount calls size
        // on it.
        this.stops = CollectionsKt.emptyList();
    }

    @Override
    public SavedStopViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_saved_stops_list, viewGroup, false);
        return new SavedStopViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.stops.size();
    }

    @Override
    public void onBindViewHolder(SavedStopViewHolder savedStopViewHolder, int position) {
        SavedStop savedStop = this.stops.get(position);
        PublishRelay<SavedStop> relay = this.stopClicksRelay;
        View itemView = savedStopViewHolder.itemView;
        TextView stopIdView = (TextView) itemView.findViewById(ViewIds.text_stop_id);
        stopIdView.setText(savedStop.getFormattedStopNumber());
        TextView titleView = (TextView) itemView.findViewById(ViewIds.text_title);
        titleView.setText(savedStop.getStopName());
        TextView subtitleView = (TextView) itemView.findViewById(ViewIds.text_subtitle);
        subtitleView.setText(savedStop.getFormattedRouteName());
        // A new listener is set on every bind, so a recycled row reports the stop it now shows
        // rather than its earlier one.
        itemView.setOnClickListener(new SavedStopClickListener(relay, savedStop));
    }
}
