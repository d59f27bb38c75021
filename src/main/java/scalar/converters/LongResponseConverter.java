/*
 * Parses the body as a decimal Long with no whitespace allowed; overflow or non-numeric text
 * throws NumberFormatException.
 */
package scalar.converters;

import okhttp3.ResponseBody;

public final class LongResponseConverter implements retrofit2.Converter<ResponseBody, Long> {
  public static final LongResponseConverter INSTANCE = new LongResponseConverter();

  @Override
  public Long convert(ResponseBody value) throws java.io.IOException {
    return Long.valueOf(value.string());
  }
}
