/*
 * Parses the body text as a Float via Float.valueOf, which allows surrounding whitespace;
 * malformed text throws NumberFormatException.
 */
package scalar.converters;

import okhttp3.ResponseBody;

public final class FloatResponseConverter implements retrofit2.Converter<ResponseBody, Float> {
  public static final FloatResponseConverter INSTANCE = new FloatResponseConverter();

  @Override
  public Float convert(ResponseBody value) throws java.io.IOException {
    return Float.valueOf(value.string());
  }
}
