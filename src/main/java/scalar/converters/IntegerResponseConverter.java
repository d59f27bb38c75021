package scalar.converters;

import e.f0;

public final class IntegerResponseConverter implements h.j_2<f0, Integer> {
  public static final IntegerResponseConverter INSTANCE = new IntegerResponseConverter();

  @Override
  public Integer a(f0 value) {
    // No whitespace is trimmed; non-digits or values outside the int range throw
    // NumberFormatException.
    return Integer.valueOf(value.r());
  }
}
