/*
 * View model for the routes screen; it only holds the RouteDao passed to its constructor.
 */
package app.nav.routes;

import androidx.lifecycle.ViewModel;

import app.db.routes.RouteDao;

public class RoutesViewModel extends ViewModel {
   public final RouteDao routeDao;

   public RoutesViewModel(RouteDao routeDao) {
      super();
      this.routeDao = routeDao;
   }
}
