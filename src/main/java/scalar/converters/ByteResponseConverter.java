/*
 * Parses the whole body text as a decimal byte; non-numeric text or values outside -128..127 throw
 * NumberFormatException.
 */
package scalar.converters;

import okhttp3.ResponseBody;

public final class ByteResponseConverter implements retrofit2.Converter<ResponseBody, Byte> {
  public static final ByteResponseConverter INSTANCE = new ByteResponseConverter();

  @Override
  public Byte convert(ResponseBody value) throws java.io.IOException {
    return Byte.valueOf(value.string());
  }
}
