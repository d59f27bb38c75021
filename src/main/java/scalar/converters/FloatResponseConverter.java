package scalar.converters;

import e.f0;

public final class FloatResponseConverter implements h.j_2<f0, Float> {
  public static final FloatResponseConverter INSTANCE = new FloatResponseConverter();

  @Override
  public Float a(f0 value) {
    // Float.valueOf trims whitespace; values beyond float precision are rounded, and non-numeric
    // text throws NumberFormatException.
    return Float.valueOf(value.r());
  }
}
