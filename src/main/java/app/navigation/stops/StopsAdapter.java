/*
 * Shows stops in a RecyclerView list and reports taps through a relay. Both the row count and
 * binding read visibleStops, not stops, so whatever code fills visibleStops decides what appears.
 * Each bound row gets a fresh StopClickListener that emits its Stop into stopClicks. Callers
 * subscribe to stopClicks and, after changing visibleStops, must call a RecyclerView notify method
 * so rows are rebound.
 */
package app.navigation.stops;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxrelay2.PublishRelay;
import com.altarex.R;
import com.altarex.database.stops.Stop;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public class StopsAdapter extends RecyclerView.Adapter<StopsAdapter.StopViewHolder> {
    /**
     * Emits the Stop of a tapped row; a PublishRelay delivers only to subscribers present at the
     * moment of the click.
     */
    public final PublishRelay<Stop> stopClicks = PublishRelay.create();
    public List<Stop> stops = EmptyList.INSTANCE;
    /**
     * Backing list for the rows; the positions passed to onBindViewHolder index straight into it.
     */
    public List<Stop> visibleStops = new ArrayList();

    public static final class StopViewHolder extends RecyclerView.ViewHolder {
        public StopViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
        }
    }

    @Override
    public int getItemCount() {
        return this.visibleStops.size();
    }

    @Override
    public void onBindViewHolder(StopViewHolder stopViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(stopViewHolder, "holder");
        Stop stop = (Stop) this.visibleStops.get(i);
        PublishRelay<Stop> publishRelay = this.stopClicks;
        Intrinsics.checkParameterIsNotNull(stop, "stop");
        Intrinsics.checkParameterIsNotNull(publishRelay, "stopClickRelay");
        View view = stopViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "itemView");
        TextView textView = (TextView) view.findViewById(R.id.text_stop_id);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "itemView.text_stop_id");
        textView.setText(stop.getFormattedStopNumber());
        View view2 = stopViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view2, "itemView");
        TextView textView2 = (TextView) view2.findViewById(R.id.text_title);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "itemView.text_title");
        textView2.setText(stop.getStopName());
        // The listener is replaced on each bind, because a recycled holder would otherwise keep
        // emitting the stop it showed before.
        stopViewHolder.itemView.setOnClickListener(new StopClickListener(publishRelay, stop));
    }

    @Override
    public StopViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkExpressionValueIsNotNull((Object) from, "inflater");
        // attachToRoot is false, so the row comes back unattached; RecyclerView adds it to the
        // parent itself.
        View inflate = from.inflate(R.layout.item_stops_list, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "inflater.inflate(R.layou…tops_list, parent, false)");
        return new StopViewHolder(inflate);
    }
}
