package c.e.a.u;

import android.view.View;

import c.e.a.s;

import e.a.d_2;

public final class b_2 implements s {

  public final View a;

  public b_2(View view) {
    a = view;
  }

  public static s a(View view) {
    // Fails at creation, so the returned scope never wraps a null view.
    if (view == null) throw new NullPointerException("view == null");
    return new b_2(view);
  }

  @Override public d_2 a() {
    return new a(a);
  }
}
