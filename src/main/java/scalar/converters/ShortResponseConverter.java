package scalar.converters;

import e.f0;

public final class ShortResponseConverter implements h.j_2<f0, Short> {
  public static final ShortResponseConverter INSTANCE = new ShortResponseConverter();

  @Override
  public Short a(f0 value) {
    // Throws NumberFormatException unless the text is an integer from -32768 to 32767.
    return Short.valueOf(value.r());
  }
}
