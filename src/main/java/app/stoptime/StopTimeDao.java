package app.stoptime;

/**
 * Has no members; StopTimeDao2 implements it alongside its database handle.
 */
public interface StopTimeDao {}
