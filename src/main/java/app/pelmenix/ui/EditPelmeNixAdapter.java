/*
 * Shows saved stops in an editable RecyclerView list. Each row has add and delete buttons that
 * emit the row's SavedStop into addClicks or deleteClicks. Rows read pelmeNix by position, so code
 * that changes that list must follow up with a matching notify call, as DeleteSavedStopConsumer
 * does. buttonsEnabled is read at bind time, which is why setButtonsEnabled rebinds every row.
 * Only the add button follows that flag; this code never sets the delete button's enabled state.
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

public class EditPelmeNixAdapter extends RecyclerView.Adapter<EditPelmeNixAdapter.EditSavedStopViewHolder> {

    /**
     * Each relay emits the SavedStop of the row whose button was tapped; subscribers decide what
     * an add or a delete means.
     */
    public final PublishRelay<SavedStop> addClicks = PublishRelay.create();
    public final PublishRelay<SavedStop> deleteClicks = PublishRelay.create();
    /**
     * Mutable backing list; consumers remove items from it directly and then notify by index.
     */
    public List<SavedStop> pelmeNix = new ArrayList();
    /**
     * Starts true, so add buttons stay enabled until setButtonsEnabled(false) is called.
     */
    public boolean buttonsEnabled = true;

    public static final class EditSavedStopViewHolder extends RecyclerView.ViewHolder {
        public EditSavedStopViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
        }
    }

    @Override
    public int getItemCount() {
        return this.pelmeNix.size();
    }

    @Override
    public void onBindViewHolder(EditSavedStopViewHolder editSavedStopViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(editSavedStopViewHolder, "holder");
        // The click lambdas below capture this SavedStop object rather than the position, so a
        // click emits the stop the holder was last bound to, even after other rows have been
        // removed.
        SavedStop savedStop = this.pelmeNix.get(i);
        PublishRelay<SavedStop> addClicksRelay = this.addClicks;
        PublishRelay<SavedStop> deleteClicksRelay = this.deleteClicks;
        boolean enabled = this.buttonsEnabled;
        Intrinsics.checkParameterIsNotNull(savedStop, "savedStop");
        Intrinsics.checkParameterIsNotNull(addClicksRelay, "addClicksRelay");
        Intrinsics.checkParameterIsNotNull(deleteClicksRelay, "deleteClicksRelay");
        View view = editSavedStopViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "itemView");
        TextView textView = (TextView) view.findViewById(R.id.text_stop_id);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "itemView.text_stop_id");
        textView.setText(savedStop.getFormattedStopNumber());
        View view2 = editSavedStopViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view2, "itemView");
        TextView textView2 = (TextView) view2.findViewById(R.id.text_title);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "itemView.text_title");
        textView2.setText(savedStop.getStopName());
        View view3 = editSavedStopViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view3, "itemView");
        TextView textView3 = (TextView) view3.findViewById(R.id.text_subtitle);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView3, "itemView.text_subtitle");
        textView3.setText(savedStop.getFormattedRouteName());
        View view4 = editSavedStopViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view4, "itemView");
        Button button = (Button) view4.findViewById(R.id.button_add);
        Intrinsics.checkExpressionValueIsNotNull((Object) button, "itemView.button_add");
        // A disabled button receives no clicks, so while enabled is false this row sends nothing
        // to addClicks.
        button.setEnabled(enabled);
        View view5 = editSavedStopViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view5, "itemView");
        ((Button) view5.findViewById(R.id.button_add)).setOnClickListener(v -> addClicksRelay.accept(savedStop));
        View view6 = editSavedStopViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view6, "itemView");
        ((Button) view6.findViewById(R.id.button_delete)).setOnClickListener(v -> deleteClicksRelay.accept(savedStop));
    }

    @Override
    public EditSavedStopViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkExpressionValueIsNotNull((Object) from, "inflater");
        // attachToRoot is false; the parent is passed only so the row's layout parameters are
        // resolved against it.
        View inflate = from.inflate(R.layout.item_saved_stops_edit_all_list, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "inflater.inflate(\n      …      false\n            )");
        return new EditSavedStopViewHolder(inflate);
    }

    // Rebinds every row so the add buttons pick up the new enabled state.
    public void setButtonsEnabled(boolean enabled) {
        this.buttonsEnabled = enabled;
        notifyDataSetChanged();
    }
}
