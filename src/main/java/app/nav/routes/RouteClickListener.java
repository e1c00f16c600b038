/*
 * Click listener for one route row: each tap passes that row's Route to the shared relay, so
 * subscribers get the route itself rather than the view.
 */
package app.nav.routes;

import android.view.View;

import com.jakewharton.rxrelay2.PublishRelay;
import com.altarex.database.routes.Route;

public final class RouteClickListener implements View.OnClickListener {
   public final PublishRelay clickRelay;
   public final Route route;

   public RouteClickListener(PublishRelay clickRelay, Route route) {
      this.clickRelay = clickRelay;
      this.route = route;
   }

   @Override
   public final void onClick(View view) {
      this.clickRelay.accept(this.route);
   }
}
