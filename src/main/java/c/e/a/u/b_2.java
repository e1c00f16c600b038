/*
 * Wraps a View as an AutoDispose ScopeProvider. The static factory rejects a null view, and each
 * requestScope call builds a fresh ViewScopeProvider from the stored view and returns that
 * provider's scope.
 */
package c.e.a.u;

import android.view.View;

import com.uber.autodispose.ScopeProvider;
import com.uber.autodispose.android.ViewScopeProvider;

import io.reactivex.CompletableSource;

public final class b_2 implements ScopeProvider {

  public final View a;

  public b_2(View view) {
    a = view;
  }

  public static ScopeProvider a(View view) {
    if (view == null) throw new NullPointerException("view == null");
    return new b_2(view);
  }

  @Override public CompletableSource requestScope() throws Exception {
    return ViewScopeProvider.from(a).requestScope();
  }
}
