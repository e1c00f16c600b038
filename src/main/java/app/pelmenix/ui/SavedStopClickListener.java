/*
 * Click listener bound to one SavedStop: each click pushes that same stop into the given
 * PublishRelay, which the home adapter wires to its remove button.
 */
package app.pelmenix.ui;

import android.view.View;

import com.jakewharton.rxrelay2.PublishRelay;
import com.altarex.database.pelmenix.SavedStop;

public final class SavedStopClickListener implements View.OnClickListener {
    public final PublishRelay $clickRelay;
    public final SavedStop $stop;

    public SavedStopClickListener(PublishRelay publishRelay, SavedStop savedStop) {
        this.$clickRelay = publishRelay;
        this.$stop = savedStop;
    }

    @Override
    public final void onClick(View view) {
        this.$clickRelay.accept(this.$stop);
    }
}
