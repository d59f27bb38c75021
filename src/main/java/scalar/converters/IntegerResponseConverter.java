/*
 * Parses the body as a decimal Integer with no whitespace allowed; overflow or non-numeric text
 * throws NumberFormatException.
 */
package scalar.converters;

import okhttp3.ResponseBody;

public final class IntegerResponseConverter implements retrofit2.Converter<ResponseBody, Integer> {
  public static final IntegerResponseConverter INSTANCE = new IntegerResponseConverter();

  @Override
  public Integer convert(ResponseBody value) throws java.io.IOException {
    return Integer.valueOf(value.string());
  }
}
