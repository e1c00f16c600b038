package com.altarex.routes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.routes.RouteDao2;
import app.db.routes.RouteListQuery;
import app.nav.routes.RoutesAdapter;
import app.nav.routes.RoutesToStopsDirections;
import app.nav.routes.RoutesViewModel;

import b.b.k.k;
import b.p.r;
import b.p.s;
import b.t.l;

import c.b.a.b.c.p.e_2;
import c.e.a.q;
import c.e.a.t;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.altarex.R;
import com.altarex.base.BaseFragment;
import com.altarex.database.routes.Route;
import com.altarex.ui.SearchBar;

import java.util.List;

/**
 * Lists every route with a search filter. Clicking a route logs it and opens its stops.
 */
public final class RoutesFragment extends BaseFragment {

    public RecyclerView recyclerViewRoutes;

    public SearchBar searchBar;

    public RoutesAdapter routesAdapter;

    public RoutesViewModel routesViewModel;

    public RoutesFragment() {
        this(null, 1, null);
    }

    public RoutesFragment(s.a viewModelFactory) {
        super(viewModelFactory);
        // The adapter exists from construction, so z can subscribe to its clicks and the search
        // can filter it.
        this.routesAdapter = new RoutesAdapter();
    }

    // Default-argument constructor: bit 0 of the mask selects a null factory.
    public RoutesFragment(s.a viewModelFactory, int defaultsMask, g.l.b.e_2 marker) {
        // If bit 0 of the mask is set, the factory argument is replaced by null, and the marker is
        // never read. The no-argument constructor passes 1, so it always ends up with a null
        // factory.
        this((defaultsMask & 1) != 0 ? null : viewModelFactory);
    }

    @Override
    public View a(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        return inflater.inflate(R.layout.fragment_routes, container, false);
    }

    @Override
    public void z() {
        super.z();

        // Log the click and navigate to the clicked route.
        final Object scopedClicks = this.routesAdapter.getRouteClicks().a(e_2.a(c.e.a.u.d.b_2.a(this)));

        ((q) scopedClicks).a(new e.a.s.e_2() {
            @Override
            public void a(Object clicked) {
                Route route = (Route) clicked;
                FirebaseAnalytics analytics = RoutesFragment.this.getAnalytics();
                Bundle param = new Bundle();
                // The route id is widened to a long for the analytics bundle.
                param.putLong("route_id", route.getRouteId());
                String value = route.getRouteName();

                param.putString("route_name", value);
                value = route.getDirectionName();

                param.putString("direction_name", value);
                analytics.logEvent("route_clicked", param);
                RoutesToStopsDirections action = new RoutesToStopsDirections(route);
                k.i_2.a(RoutesFragment.this).a(action);
            }
        });
        SearchBar bar = this.searchBar;

        final Object searchChanges = bar.queryChanges().a(e_2.a(new c.e.a.u.d.b_2(this.a(), c.e.a.u.d.b_2.c_4)));

        ((q) searchChanges).a(new e.a.s.e_2() {
            @Override
            public void a(Object changed) {
                String searchText = (String) changed;
                RoutesAdapter adapter = RoutesFragment.this.routesAdapter;
                // Every query change refilters the adapter's current route list.
                adapter.filter(searchText);
            }
        });
    }

    @Override
    public void a(final View view, final Bundle bundle) {
        final Context requiredContext = C();

        final s.a viewModelFactory = this.getViewModelFactory(requiredContext);
        final r viewModel = new s(this, (s.a) viewModelFactory).a(RoutesViewModel.class);

        this.routesViewModel = (RoutesViewModel) viewModel;
        final View value = view.findViewById(R.id.search_bar);
        this.searchBar = (SearchBar) value;
        final View value2 = view.findViewById(R.id.recyclerview_routes);
        this.recyclerViewRoutes = (RecyclerView) value2;

        final Context context = j();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        final RecyclerView viewRoutes = this.recyclerViewRoutes;
        viewRoutes.setLayoutManager(layoutManager);

        this.recyclerViewRoutes.setAdapter(this.routesAdapter);
        final RoutesViewModel routesViewModel = this.routesViewModel;
        final RouteDao2 routeDao2 = (RouteDao2) routesViewModel.routeDao;
        if (routeDao2 == null) {
            // Throwing null raises a NullPointerException when the view model has no route DAO.
            throw null;
        }
        // This loads every row of the routes table. The query has no ORDER BY, so SQL does not fix
        // the row order.
        final RouteListQuery routeListQuery = new RouteListQuery(routeDao2, b.t.k.a("SELECT * FROM routes", 0));
        final e.a.k it = l.a(routeListQuery);
        final e.a.k observeOn = it.b(e.a.v.a.b).a(e.a.p.b.a.a());

        final Object scoped = observeOn.a(e_2.a(c.e.a.u.d.b_2.a(this)));

        ((t) scoped).a(new e.a.s.e_2() {
            @Override
            public void a(Object loaded) {
                List routes = (List) loaded;
                RoutesAdapter adapter = RoutesFragment.this.routesAdapter;
                adapter.setRoutes(routes);
                FrameLayout searchBar = RoutesFragment.this.searchBar;

                // 0 is View.VISIBLE, so the search bar and list become visible only after a route
                // list is delivered.
                searchBar.setVisibility(0);
                RecyclerView recyclerView = RoutesFragment.this.recyclerViewRoutes;

                recyclerView.setVisibility(0);
            }
        });
        SearchBar hintBar = this.searchBar;
        hintBar.setHint(R.string.search_bar_routes);
    }

    @Override
    public void onViewReady() {
    }

    @Override
    public void w() {
        super.w();

    }
}
