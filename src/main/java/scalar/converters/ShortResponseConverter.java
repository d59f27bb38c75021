/*
 * Parses the body as a decimal Short; text outside -32768..32767 or non-numeric throws
 * NumberFormatException.
 */
package scalar.converters;

import okhttp3.ResponseBody;

public final class ShortResponseConverter implements retrofit2.Converter<ResponseBody, Short> {
  public static final ShortResponseConverter INSTANCE = new ShortResponseConverter();

  @Override
  public Short convert(ResponseBody value) throws java.io.IOException {
    return Short.valueOf(value.string());
  }
}
