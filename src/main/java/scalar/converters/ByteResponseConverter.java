package scalar.converters;

import e.f0;

public final class ByteResponseConverter implements h.j_2<f0, Byte> {
  public static final ByteResponseConverter INSTANCE = new ByteResponseConverter();

  @Override
  public Byte a(f0 value) {
    // Throws NumberFormatException unless the text is an integer from -128 to 127.
    return Byte.valueOf(value.r());
  }
}
