/*
 * Event-mapping function that turns an event into the event that ends its scope.
 */
package c.e.a.v;

import io.reactivex.functions.Function;

public interface d_2<E> extends Function<E, E> {

    @Override
    E apply(E event);
}
