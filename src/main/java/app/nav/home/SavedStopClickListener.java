/*
 * A click listener tied to one saved stop and one relay; every click pushes that same stop into
 * the relay, so the adapter reports taps without keeping per-row state.
 */
package app.nav.home;

import android.view.View;

import com.altarex.database.pelmenix.SavedStop;
import com.jakewharton.rxrelay2.PublishRelay;

public final class SavedStopClickListener implements View.OnClickListener {
    public final SavedStop savedStop;
    public final PublishRelay<SavedStop> relay;

    public SavedStopClickListener(PublishRelay<SavedStop> relay, SavedStop savedStop) {
        this.relay = relay;
        this.savedStop = savedStop;
    }

    @Override
    public final void onClick(View view) {
        this.relay.accept(this.savedStop);
    }
}
