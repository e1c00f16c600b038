/*
 * Shows a searchable list of routes and turns taps on them into a throttled stream. setRoutes
 * stores the full list in allRoutes and a mutable copy in visibleRoutes. filter rebuilds
 * visibleRoutes from allRoutes, and the count and binding read only visibleRoutes. Each bound row
 * gets a new listener that pushes its Route into routeClicksRelay, which getRouteClicks exposes.
 */
package app.nav.routes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxrelay2.PublishRelay;
import com.altarex.R;
import com.altarex.database.routes.Route;

import io.reactivex.Observable;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RoutesAdapter extends RecyclerView.Adapter<RoutesAdapter.RouteViewHolder> {
   public List<Route> allRoutes;
   public List<Route> visibleRoutes;
   public final PublishRelay<Route> routeClicksRelay;

   public RoutesAdapter() {
      PublishRelay<Route> relay = PublishRelay.create();
      this.routeClicksRelay = relay;
      this.allRoutes = CollectionsKt.emptyList();
      this.visibleRoutes = new ArrayList<>();
   }

   // Route clicks as a stream for observers outside the adapter.
   public Observable<Route> getRouteClicks() {
      // hide() keeps callers from reaching the relay itself. throttleFirst passes the first click
      // and drops the rest for 500 ms, so taps at 0, 200 and 600 ms emit only the first and the
      // last.
      Observable<Route> clicks = this.routeClicksRelay.hide().throttleFirst(500L, TimeUnit.MILLISECONDS);
      return clicks;
   }

   @Override
   public int getItemCount() {
      return this.visibleRoutes.size();
   }

   @Override
   public RoutesAdapter.RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.item_routes_list, parent, false);
      return new RoutesAdapter.RouteViewHolder(view);
   }

   @Override
   public void onBindViewHolder(RoutesAdapter.RouteViewHolder holder, int position) {
      Route route = this.visibleRoutes.get(position);
      PublishRelay<Route> clicksRelay = this.routeClicksRelay;
      TextView routeNumber = (TextView)holder.itemView.findViewById(R.id.text_route);
      routeNumber.setText(route.getFormattedRouteNumber());
      // Looks up the same text_route view again and colours its background with the route's colour
      // resource, resolved through the row's context.
      TextView routeBadge = (TextView)holder.itemView.findViewById(R.id.text_route);
      routeBadge.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), route.getBackgroundColor()));
      TextView title = (TextView)holder.itemView.findViewById(R.id.text_title);
      title.setText(route.getFormattedRouteName());
      holder.itemView.setOnClickListener(new RouteClickListener(clicksRelay, route));
   }

   public void setRoutes(List<Route> routes) {
      this.allRoutes = routes;
      // Copies instead of sharing the list: filter clears visibleRoutes, and the copy keeps that
      // clear from emptying allRoutes.
      this.visibleRoutes = CollectionsKt.toMutableList(routes);
      this.notifyDataSetChanged();
   }

   // Shows every route for empty text, else only routes whose search text matches it, ignoring case.
   public void filter(String text) {
      this.visibleRoutes.clear();
      if (text.length() == 0) {
         this.visibleRoutes.addAll(this.allRoutes);
      } else {
         Iterator<Route> iterator = this.allRoutes.iterator();

         while(iterator.hasNext()) {
            Route route = iterator.next();
            String searchText = route.getSearchText();
            // Case-insensitive substring test, so the text "a1" matches search text "A10".
            if (StringsKt.contains(searchText, text, true)) {
               this.visibleRoutes.add(route);
            }
         }
      }

      this.notifyDataSetChanged();
   }

   public static final class RouteViewHolder extends RecyclerView.ViewHolder {
      public RouteViewHolder(View itemView) {
         super(itemView);
      }
   }
}
