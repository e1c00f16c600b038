package app.stops.query;

/**
 * Has no members; StopDao implements it alongside its database handle.
 */
public interface StopSource {}
