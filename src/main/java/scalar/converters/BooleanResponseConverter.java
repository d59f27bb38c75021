package scalar.converters;

import e.f0;

public final class BooleanResponseConverter implements h.j_2<f0, Boolean> {
  public static final BooleanResponseConverter INSTANCE = new BooleanResponseConverter();

  @Override
  public Boolean a(f0 value) {
    // Boolean.valueOf gives true only for "true" in any letter case; anything else, including
    // null, gives false.
    return Boolean.valueOf(value.r());
  }
}
