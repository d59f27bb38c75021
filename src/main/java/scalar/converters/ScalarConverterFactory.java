/*
 * Retrofit converter factory for plain-text scalars: String, the eight primitive types and their
 * boxed forms. For request bodies, every such type goes to one shared converter that sends
 * String.valueOf as UTF-8 text. For responses, it picks a converter for the specific type that
 * parses the whole body text. Returning null for any other type lets Retrofit try the next
 * registered factory.
 */
package scalar.converters;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public final class ScalarConverterFactory extends retrofit2.Converter.Factory {

  @Nullable
  @Override
  public retrofit2.Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Identity comparison with Class objects works because each primitive and each box has a
    // single Class instance; parameterized or wildcard types never match and fall through to null.
    if (type == String.class
        || type == boolean.class
        || type == Boolean.class
        || type == byte.class
        || type == Byte.class
        || type == char.class
        || type == Character.class
        || type == double.class
        || type == Double.class
        || type == float.class
        || type == Float.class
        || type == int.class
        || type == Integer.class
        || type == long.class
        || type == Long.class
        || type == short.class
        || type == Short.class) {
      return StringRequestConverter.INSTANCE;
    }
    return null;
  }

  @Nullable
  @Override
  public retrofit2.Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    // Each type matches exactly one branch, so the order of these checks does not change the
    // result; primitive and boxed forms share a converter.
    if (type == String.class) {
      return StringResponseConverter.INSTANCE;
    }
    if (type == Boolean.class || type == boolean.class) {
      return BooleanResponseConverter.INSTANCE;
    }
    if (type == Byte.class || type == byte.class) {
      return ByteResponseConverter.INSTANCE;
    }
    if (type == Character.class || type == char.class) {
      return CharacterResponseConverter.INSTANCE;
    }
    if (type == Double.class || type == double.class) {
      return DoubleResponseConverter.INSTANCE;
    }
    if (type == Float.class || type == float.class) {
      return FloatResponseConverter.INSTANCE;
    }
    if (type == Integer.class || type == int.class) {
      return IntegerResponseConverter.INSTANCE;
    }
    if (type == Long.class || type == long.class) {
      return LongResponseConverter.INSTANCE;
    }
    if (type == Short.class || type == short.class) {
      return ShortResponseConverter.INSTANCE;
    }
    // Null means this factory does not handle the type, not that conversion failed.
    return null;
  }
}
