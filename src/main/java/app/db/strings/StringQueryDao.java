package app.db.strings;

import b.t.i_2;

/**
 * Holds the database handle that the string query tasks read.
 */
public final class StringQueryDao implements QueryProvider {

    public final i_2 database;

    public StringQueryDao(i_2 database) {
        this.database = database;
    }

}
