package unnamed;

import java.lang.reflect.Modifier;

public abstract class InstantiationGuard {

    /**
     * Creates an object of the given class.
     *
     * @param c class of the object which should be created
     * @throws Exception if some problem while instantiating occurs
     */
    public abstract <T> T newInstance(Class<T> c) throws Exception;

    /**
     * Rejects interfaces and abstract classes with UnsupportedOperationException. Interfaces are
     * checked first because their modifiers also include abstract, which would otherwise give the
     * wrong message.
     */
    public static void checkInstantiable(Class<?> cls) {
        int modifiers = cls.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException(
                    "Interface can't be instantiated! Interface name: " + cls.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException(
                    "Abstract class can't be instantiated! Class name: " + cls.getName());
        }
    }
}
