/*
 * Retrofit converter from a response body to Boolean; Boolean.valueOf gives true only for "true"
 * in any case, and false otherwise.
 */
package scalar.converters;

import okhttp3.ResponseBody;

public final class BooleanResponseConverter implements retrofit2.Converter<ResponseBody, Boolean> {
  public static final BooleanResponseConverter INSTANCE = new BooleanResponseConverter();

  @Override
  public Boolean convert(ResponseBody value) throws java.io.IOException {
    return Boolean.valueOf(value.string());
  }
}
