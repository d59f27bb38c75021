package scalar.converters;

import e.f0;

public final class DoubleResponseConverter implements h.j_2<f0, Double> {
  public static final DoubleResponseConverter INSTANCE = new DoubleResponseConverter();

  @Override
  public Double a(f0 value) {
    // Double.valueOf trims surrounding whitespace and accepts "NaN" and "Infinity"; other
    // non-numeric text throws NumberFormatException.
    return Double.valueOf(value.r());
  }
}
