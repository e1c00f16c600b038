/*
 * Lists saved stops on the home screen in a RecyclerView. Each row shows the stop number, stop
 * name and route name, plus a remove button. Tapping remove emits the row's SavedStop into
 * removeClicks through a SavedStopClickListener. RemoveHomeSavedStopConsumer, when given this
 * adapter, takes such an emission, drops the item from pelmeNix and notifies its old position.
 */
package app.pelmenix.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxrelay2.PublishRelay;
import com.altarex.R;
import com.altarex.database.pelmenix.SavedStop;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class HomePelmeNixAdapter extends RecyclerView.Adapter<HomePelmeNixAdapter.HomeSavedStopViewHolder> {
    /**
     * Emits the SavedStop whose remove button was tapped; nothing in this adapter changes pelmeNix
     * in response.
     */
    public final PublishRelay<SavedStop> removeClicks = PublishRelay.create();
    /**
     * Starts empty, so no rows show until code fills or replaces this list.
     */
    public List<SavedStop> pelmeNix = new ArrayList();

    public static final class HomeSavedStopViewHolder extends RecyclerView.ViewHolder {
        public HomeSavedStopViewHolder(View view) {
            super(view);
            // Only a null check; views are looked up by id at each bind rather than cached in the
            // holder.
            Intrinsics.checkParameterIsNotNull(view, "itemView");
        }
    }

    @Override
    public int getItemCount() {
        return this.pelmeNix.size();
    }

    @Override
    public void onBindViewHolder(HomeSavedStopViewHolder homeSavedStopViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(homeSavedStopViewHolder, "holder");
        // The position indexes pelmeNix directly, so the list must not change without a matching
        // notify call.
        SavedStop savedStop = (SavedStop) this.pelmeNix.get(i);
        PublishRelay publishRelay = this.removeClicks;
        Intrinsics.checkParameterIsNotNull(savedStop, "savedStop");
        Intrinsics.checkParameterIsNotNull(publishRelay, "removeClicksRelay");
        View view = homeSavedStopViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "itemView");
        TextView textView = (TextView) view.findViewById(R.id.text_stop_id);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "itemView.text_stop_id");
        textView.setText(savedStop.getFormattedStopNumber());
        View view2 = homeSavedStopViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view2, "itemView");
        TextView textView2 = (TextView) view2.findViewById(R.id.text_title);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "itemView.text_title");
        textView2.setText(savedStop.getStopName());
        View view3 = homeSavedStopViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view3, "itemView");
        TextView textView3 = (TextView) view3.findViewById(R.id.text_subtitle);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView3, "itemView.text_subtitle");
        textView3.setText(savedStop.getFormattedRouteName());
        View view4 = homeSavedStopViewHolder.itemView;
        // The listener holds the SavedStop object, not the position, so it still emits the right
        // stop after earlier rows are removed and before this row is rebound.
        Intrinsics.checkExpressionValueIsNotNull((Object) view4, "itemView");
        ((Button) view4.findViewById(R.id.button_remove)).setOnClickListener(new SavedStopClickListener(publishRelay, savedStop));
    }

    @Override
    public HomeSavedStopViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkExpressionValueIsNotNull((Object) from, "inflater");
        // The home row layout is looked up for button_remove rather than for the add and delete
        // buttons used by the edit list.
        View inflate = from.inflate(R.layout.item_saved_stops_edit_home_list, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "inflater.inflate(\n      …      false\n            )");
        return new HomeSavedStopViewHolder(inflate);
    }
}
