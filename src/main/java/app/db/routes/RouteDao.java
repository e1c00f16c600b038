package app.db.routes;

/**
 * Has no members; RouteDao2 implements it alongside its database handle.
 */
public interface RouteDao {}
