package app.navigation.debug;

/**
 * Debug mode shifts the selected date and changes which departures count as past, for trying the
 * departures screen by hand. This is a release build, so it is off.
 */
public final class DebugMode {

    public static boolean isEnabled() {
        return false;
    }
}
