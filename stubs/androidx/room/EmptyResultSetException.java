// Stand-in for androidx.room:room-rxjava2, which no registry here serves: thrown by a query that
// must return a row and found none.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
