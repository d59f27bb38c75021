/*
 * Returns the full response body as a String using ResponseBody.string(), which reads the entire
 * body into memory.
 */
package scalar.converters;

import okhttp3.ResponseBody;

public final class StringResponseConverter implements retrofit2.Converter<ResponseBody, String> {
  public static final StringResponseConverter INSTANCE = new StringResponseConverter();

  @Override
  public String convert(ResponseBody value) throws java.io.IOException {
    return value.string();
  }
}
