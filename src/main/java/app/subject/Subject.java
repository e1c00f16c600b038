/*
 * An Observable that can also be fed values directly, as a Consumer.
 */
package app.subject;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public abstract class Subject<T> extends Observable<T> implements Consumer<T> {

}
