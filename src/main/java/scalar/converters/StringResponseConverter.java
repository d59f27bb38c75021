package scalar.converters;

import e.f0;

public final class StringResponseConverter implements h.j_2<f0, String> {
  public static final StringResponseConverter INSTANCE = new StringResponseConverter();

  @Override
  public String a(f0 value) {
    // The text is returned as is, with no trimming or length check.
    return value.r();
  }
}
