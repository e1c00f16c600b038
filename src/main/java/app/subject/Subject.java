package app.subject;

import e.a.f_2;
import e.a.s.e_2;

/**
 * Abstract base joining f_2 and e_2. It declares no members of its own.
 */
public abstract class Subject<T> extends f_2<T> implements e_2<T> {

}
