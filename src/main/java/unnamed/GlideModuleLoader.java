/*
 * Instantiates a GlideModule by class name through its declared no-argument constructor, turning
 * every failure into an unchecked exception: IllegalArgumentException if the class cannot be
 * found, RuntimeException if construction fails or the object is not a GlideModule.
 */
package unnamed;

import com.bumptech.glide.module.GlideModule;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {
    public static GlideModule instantiateGlideModule(String name) {
        try {
            Class<?> clazz = Class.forName(name);
            try {
                // getDeclaredConstructor also finds non-public constructors, but setAccessible is
                // never called, so an inaccessible one throws IllegalAccessException.
                Object module = clazz.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                if (module instanceof GlideModule) {
                    return (GlideModule) module;
                }
                // Thrown inside the try, but RuntimeException is not caught below, so it reaches
                // the caller unchanged.
                throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
                throwInstantiationError(clazz, e);
                // throwInstantiationError always throws, so this statement is never reached; it
                // only ends the path without a return value.
                throw null;
            }
        } catch (ClassNotFoundException e2) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e2);
        }
    }

    public static void throwInstantiationError(Class<?> cls, Exception e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + cls, e);
    }
}
