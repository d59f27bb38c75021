/*
 * Request converter that sends any value as a UTF-8 text/plain body holding String.valueOf(value),
 * so a null value becomes the text "null".
 */
package scalar.converters;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public final class StringRequestConverter<T> implements retrofit2.Converter<T, RequestBody> {
  public static final StringRequestConverter<Object> INSTANCE = new StringRequestConverter<>();

  public static final MediaType PLAIN_TEXT = MediaType.get("text/plain; charset=UTF-8");

  @Override
  public RequestBody convert(T value) {
    return RequestBody.create(PLAIN_TEXT, String.valueOf(value));
  }
}
