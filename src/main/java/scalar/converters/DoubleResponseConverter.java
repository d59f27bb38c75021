/*
 * Parses the body text as a Double via Double.valueOf, which allows surrounding whitespace;
 * malformed text throws NumberFormatException.
 */
package scalar.converters;

import okhttp3.ResponseBody;

public final class DoubleResponseConverter implements retrofit2.Converter<ResponseBody, Double> {
  public static final DoubleResponseConverter INSTANCE = new DoubleResponseConverter();

  @Override
  public Double convert(ResponseBody value) throws java.io.IOException {
    return Double.valueOf(value.string());
  }
}
