/*
 * Accumulates a hash by folding each appended value into a running total, computing total = total
 * * multiplier + valueHash. The defaults are a start of 17 and a multiplier of 37. Arrays are
 * folded element by element, and reflectionAppend walks an object's declared instance fields into
 * a given builder. A per-thread registry of objects under reflection stops that walk from
 * re-entering an object already being processed on the same thread, and the registry is dropped
 * once it is empty.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

public final class HashBuilder {
    /**
     * Per-thread Set of ObjectWrapper entries for objects currently inside reflectionAppend, null
     * while none are.
     */
    public static final ThreadLocal registry = new ThreadLocal<>();
    public final int multiplier;
    public int total;
    public static Class registryClass;

    public HashBuilder() {
        this.multiplier = 37;
        this.total = 17;
    }

    public HashBuilder(int initialNonZeroOddNumber, int multiplierNonZeroOddNumber) {
        this.multiplier = multiplierNonZeroOddNumber;
        this.total = initialNonZeroOddNumber;
    }

    public static void reflectionAppend(Object object, Class clazz, HashBuilder builder, String[] excludeFields) {
        Set registry = getRegistry();
        // An object already registered on this thread is skipped, which ends cycles such as an
        // object whose field points back to it.
        if (registry != null && registry.contains(new ObjectWrapper(object))) {
            return;
        }

        try {
            register(object);
            Field[] fields = clazz.getDeclaredFields();
            AccessibleObject.setAccessible(fields, true);

            for (int i = 0; i < fields.length; ++i) {
                Field field = fields[i];
                // Skips excluded names, synthetic names containing '$', transient fields and
                // static fields, so only ordinary instance state is hashed.
                if (!ArraySearch.containsString(excludeFields, field.getName()) && field.getName().indexOf('$') == -1 && !Modifier.isTransient(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                    try {
                        Object fieldValue = field.get(object);
                        builder.append(fieldValue);
                    } catch (IllegalAccessException e) {
                        // Should not occur, since every field was made accessible above.
                        throw new InternalError("Unexpected IllegalAccessException");
                    }
                }
            }
        } finally {
            // Runs even when a field read throws, so a failed walk does not leave the object
            // marked and skipped on later calls.
            unregister(object);
        }

    }

    public static Set getRegistry() {
        return (Set)registry.get();
    }

    public static void register(Object object) {
        // The lock class is set lazily to HashBuilder.class, and registry creation and clearing
        // synchronize on it.
        Class lock = registryClass;
        if (lock == null) {
            lock = HashBuilder.class;
            registryClass = HashBuilder.class;
        }

        synchronized(lock) {
            if (getRegistry() == null) {
                registry.set(new HashSet<>());
            }
        }

        getRegistry().add(new ObjectWrapper(object));
    }

    public static void unregister(Object object) {
        Set registry = getRegistry();
        if (registry != null) {
            registry.remove(new ObjectWrapper(object));
            Class lock = registryClass;
            if (lock == null) {
                lock = HashBuilder.class;
                registryClass = HashBuilder.class;
            }

            synchronized(lock) {
                registry = getRegistry();
                if (registry != null && registry.isEmpty()) {
                    // Clears the ThreadLocal once the outermost walk finishes, so an empty set is
                    // not kept per thread.
                    HashBuilder.registry.set(null);
                }
            }
        }

    }

    public HashBuilder append(Object object) {
        if (object == null) {
            // Null adds 0 after the multiply; from the default start, 17 * 37 = 629.
            this.total = this.total * this.multiplier;
        } else if (object.getClass().isArray()) {
            int i;
            if (object instanceof long[]) {
                long[] longs = (long[])object;

                for(i = 0; i < longs.length; ++i) {
                    long value = longs[i];
                    // Folds the upper 32 bits into the lower before truncating. For value = 1L <<
                    // 32, value >> 32 is 1, the XOR is 0x100000001, and the int is 1, so total
                    // becomes total * 37 + 1.
                    this.total = this.total * this.multiplier + (int)(value ^ value >> 32);
                }

                return this;
            }

            if (object instanceof int[]) {
                int[] ints = (int[])object;

                for(i = 0; i < ints.length; ++i) {
                    int value = ints[i];
                    this.total = this.total * this.multiplier + value;
                }

                return this;
            }

            if (object instanceof short[]) {
                short[] shorts = (short[])object;

                for(i = 0; i < shorts.length; ++i) {
                    short value = shorts[i];
                    this.total = this.total * this.multiplier + value;
                }

                return this;
            }

            if (object instanceof char[]) {
                char[] chars = (char[])object;

                for(i = 0; i < chars.length; ++i) {
                    char value = chars[i];
                    this.total = this.total * this.multiplier + value;
                }

                return this;
            }

            if (object instanceof byte[]) {
                byte[] bytes = (byte[])object;

                for(i = 0; i < bytes.length; ++i) {
                    byte value = bytes[i];
                    this.total = this.total * this.multiplier + value;
                }

                return this;
            }

            if (object instanceof double[]) {
                double[] doubles = (double[])object;

                for(i = 0; i < doubles.length; ++i) {
                    long bits = Double.doubleToLongBits(doubles[i]);
                    this.total = this.total * this.multiplier + (int)(bits ^ bits >> 32);
                }

                return this;
            }

            if (object instanceof float[]) {
                float[] floats = (float[])object;

                for(i = 0; i < floats.length; ++i) {
                    float value = floats[i];
                    this.total = this.total * this.multiplier + Float.floatToIntBits(value);
                }

                return this;
            }

            if (object instanceof boolean[]) {
                boolean[] booleans = (boolean[])object;

                for(i = 0; i < booleans.length; ++i) {
                    // true adds 0, false adds 1
                    this.total = this.total * this.multiplier + (booleans[i] ? 0 : 1);
                }

                return this;
            }

            // Any other array is treated as Object[] and recursed into, so nested arrays are
            // hashed by content rather than identity.
            Object[] objects = (Object[])object;

            for(i = 0; i < objects.length; ++i) {
                this.append(objects[i]);
            }
        } else {
            // int arithmetic wraps silently on overflow; only the element's own hashCode
            // contributes.
            this.total = this.total * this.multiplier + object.hashCode();
        }

        return this;
    }

    @Override
    public final int hashCode() {
        // Returns the running total, so builders given equal sequences of appends report equal
        // values.
        return this.total;
    }
}
