/*
 * ScopeProvider sub-interface with an event type parameter and no added methods.
 */
package c.e.a.v;

import com.uber.autodispose.ScopeProvider;

public interface g_2<E> extends ScopeProvider {
}
