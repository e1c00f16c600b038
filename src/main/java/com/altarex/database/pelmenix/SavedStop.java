package com.altarex.database.pelmenix;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import kotlin.text.StringsKt;

import java.util.Arrays;

/**
 * Holds one saved route, direction and stop, with display strings built from them. Only
 * showOnHomeScreen can change after construction.
 */
@Keep
public final class SavedStop {
	/*
	 * Route.
	 */
	public final int routeId;
	@NonNull public final String routeName;

	/*
	 * Direction.
	 */
	public final int directionId;
	@NonNull public final String directionName;

	/*
	 * Stop.
	 */
	public final int stopId;
	@NonNull public final String stopName;

	/*
	 * Preference.
	 */
	public boolean showOnHomeScreen;

	/*
	 * Initializer.
	 */
	public SavedStop(final int routeId, @NonNull final String routeName, final int directionId, @NonNull final String directionName,
					  final int stopId, @NonNull final String stopName, final boolean showOnHomeScreen) {
		this.routeId = routeId;
		this.routeName = routeName;

		this.directionId = directionId;
		this.directionName = directionName;

		this.stopId = stopId;
		this.stopName = stopName;

		this.showOnHomeScreen = showOnHomeScreen;
	}

	/*
	 * Getters & setters.
	 */
	public final int getDirectionId() {
		return directionId;
	}

	/*
	 * Getters & setters.
	 */
	@NonNull public final String getDirectionName() {
		return directionName;
	}

	/**
	 * Direction is displayed in the formatted route name.
	 * @return formatted route name with the direction appended as a unique identifier.  Route{405, West} ->
	 *         405W - Route (West).
	 */
	@NonNull public final String getFormattedRouteName() {
		// For routeId 405, routeName "Route" and directionName "West", this gives "405W - Route
		// (West)". The letter after the number comes from getFormattedRouteNumber.
		return String.format("%s - %s (%s)", getFormattedRouteNumber(), routeName, directionName);
	}

	/**
	 * Appends a single char to the route number to differentiate two directions of the same route
	 * (route west of 301 will be 301W, east of 301 will be 301E); 'L' when no direction matches.
	 * @return formatted route number with appendix. Route{405, West} -> 405W.
	 */
	@NonNull private final String getFormattedRouteNumber() {
		final char col;

		// TODO: Is there a better way to do this?
		if (StringsKt.contains(directionName, "East", false)) {
			col = 'E';
		}
		else if (StringsKt.contains(directionName, "West", false)) {
			col = 'W';
		}
		else if (StringsKt.contains(directionName, "North", false)) {
			col = 'N';
		}
		else if (StringsKt.contains(directionName, "South", false)) {
			col = 'S';
		}
		else {
			// Any direction matching none of the four checks gets 'L'. Two such directions of one
			// route therefore produce the same route number.
			col = 'L';
		}

		// %d takes routeId and %s takes the letter, so 301 with 'E' gives "301E".
		return String.format("%d%s", Arrays.copyOf(
				new Object[] { Integer.valueOf(routeId), Character.valueOf(col) }, 2));
	}

	/**
	 * @return concatenated string of the identifiers: stop number, stop name and formatted route name.
	 */
	@NonNull public final String getSearchText() {
		// The format has no space after the second dash. Stop 300, "Main" and route 405 West give
		// "#0300 - Main -405W - Route (West)".
		return String.format("%s - %s -%s", getFormattedStopNumber(), stopName, getFormattedRouteName());
	}

	/*
	 * Getters & setters.
	 */
	public final boolean getShowOnHomeScreen() {
		return showOnHomeScreen;
	}

	public final void setShowOnHomeScreen(final boolean showOnHomeScreen) {
		this.showOnHomeScreen = showOnHomeScreen;
	}

	/*
	 * Getters & setters.
	 */
	public final int getStopId() {
		return stopId;
	}

	@NonNull public final String getStopName() {
		return stopName;
	}

	/*
	 * Getters & setters.
	 */
	public final int getRouteId() {
		return routeId;
	}

	@NonNull public final String getRouteName() {
		return routeName;
	}

	/**
	 * @return formatted stop number.  Pads the stop number to at least four digits.
	 * Stop{300} -> #0300.
	 */
	@NonNull public final String getFormattedStopNumber() {
		final Integer[] ugg = new Integer[] { Integer.valueOf(stopId) };
		// %04d pads with zeros only up to four digits. 300 gives "#0300", and 12345 prints in full
		// as "#12345".
		return String.format("#%04d", Arrays.copyOf(ugg, 1));
	}
}
