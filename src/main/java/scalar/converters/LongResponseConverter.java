package scalar.converters;

import e.f0;

public final class LongResponseConverter implements h.j_2<f0, Long> {
  public static final LongResponseConverter INSTANCE = new LongResponseConverter();

  @Override
  public Long a(f0 value){
    // No whitespace is trimmed; non-digits or values outside the long range throw
    // NumberFormatException.
    return Long.valueOf(value.r());
  }
}
