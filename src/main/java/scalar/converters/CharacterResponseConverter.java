/*
 * Converts a response body to a single Character. It throws IOException unless the body text is
 * exactly one char long, so an empty body or "ab" both fail.
 */
package scalar.converters;

import okhttp3.ResponseBody;

import java.io.IOException;

public final class CharacterResponseConverter implements retrofit2.Converter<ResponseBody, Character> {
  public static final CharacterResponseConverter INSTANCE = new CharacterResponseConverter();

  @Override
  public Character convert(ResponseBody value) throws IOException {
    String body = value.string();
    if (body.length() != 1) {
      throw new IOException("Expected body of length 1 for Character conversion but was "
          + body.length());
    }
    return body.charAt(0);
  }
}
