package scalar.converters;

import e.f0;

import java.io.IOException;

public final class CharacterResponseConverter implements h.j_2<f0, Character> {
  public static final CharacterResponseConverter INSTANCE = new CharacterResponseConverter();

  @Override
  public Character a(f0 value) throws IOException {
    String body = value.r();
    // length() counts UTF-16 units, so empty text fails, and so does a character stored as a
    // surrogate pair.
    if (body.length() != 1) {
      throw new IOException("Expected body of length 1 for Character conversion but was "
          + body.length());
    }
    return body.charAt(0);
  }
}
