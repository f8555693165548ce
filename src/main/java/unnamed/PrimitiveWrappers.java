/*
 * A single static lookup compares the given Class by identity against the eight primitive types
 * and void, returning the matching wrapper class; the private constructor prevents instances.
 */
package unnamed;

/**
 * Utility to wrap a primitive class in its object wrapper. Returns other classes unchanged.
 */
public final class PrimitiveWrappers {
  private PrimitiveWrappers() {}

  @SuppressWarnings("unchecked")
  public static <T> Class<T> wrapPrimitive(Class<T> c) {
    // The unchecked cast matches the language's typing, since int.class is a Class<Integer>. Here
    // T is already the wrapper type, so int.class maps to Integer.class, while Integer.class or
    // int[].class fall through unchanged.
    if (c == int.class) return (Class<T>) Integer.class;
    if (c == float.class) return (Class<T>) Float.class;
    if (c == byte.class) return (Class<T>) Byte.class;
    if (c == double.class) return (Class<T>) Double.class;
    if (c == long.class) return (Class<T>) Long.class;
    if (c == char.class) return (Class<T>) Character.class;
    if (c == boolean.class) return (Class<T>) Boolean.class;
    if (c == short.class) return (Class<T>) Short.class;
    if (c == void.class) return (Class<T>) Void.class;
    return c;
  }
}
