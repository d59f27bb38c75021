package scalar.converters;

import e.c0;
import e.f0;

import h.z;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

/**
 * Maps each supported scalar type, in primitive and boxed form, to its converter.
 */
public final class ScalarConverterFactory extends h.j_2.a_2 {

  @Nullable
  @Override
  public h.j_2<?, c0> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, z retrofit) {
    // Types are compared by identity, so only these exact classes match; parameterized, array or
    // other types fall through. All of them share one converter, since String.valueOf handles
    // every one.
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
    // Every unlisted type gets null.
    return null;
  }

  @Nullable
  @Override
  public h.j_2<f0, ?> b(Type type, Annotation[] annotations, z retrofit) {
    // Each branch accepts both the boxed and the primitive class. The checks never overlap, so
    // their order does not change the result.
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
    return null;
  }
}
