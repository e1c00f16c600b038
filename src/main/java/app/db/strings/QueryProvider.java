/*
 * Interface with no members. StringQueryDao implements it.
 */
package app.db.strings;

public interface QueryProvider {
}
