/*
 * An empty marker interface that StopIdDao implements; it declares no methods.
 */
package app.stopids.query;

public interface StopIdSource {}
