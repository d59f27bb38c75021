package scalar.converters;

import e.c0;
import e.v;

/**
 * Holds one shared converter for the scalar request types.
 */
public final class StringRequestConverter<T> implements h.j_2<T, c0> {
  public static final StringRequestConverter<Object> INSTANCE = new StringRequestConverter<>();

  public static final v PLAIN_TEXT = v.a("text/plain; charset=UTF-8");

  @Override
  public c0 a(T value) {
    // String.valueOf turns null into "null" and otherwise uses toString, so any value type passes
    // through.
    return c0.c(PLAIN_TEXT, String.valueOf(value));
  }
}
