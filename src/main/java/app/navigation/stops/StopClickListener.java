/*
 * Click listener tied to one fixed Stop: every click pushes that same Stop into the given
 * PublishRelay, so relay subscribers learn which stop's row was tapped.
 */
package app.navigation.stops;

import android.view.View;

import com.jakewharton.rxrelay2.PublishRelay;
import com.altarex.database.stops.Stop;

public final class StopClickListener implements View.OnClickListener {
    public final PublishRelay $clickRelay;
    public final Stop $stop;

    public StopClickListener(PublishRelay publishRelay, Stop stop) {
        this.$clickRelay = publishRelay;
        this.$stop = stop;
    }

    @Override
    public final void onClick(View view) {
        this.$clickRelay.accept(this.$stop);
    }
}
