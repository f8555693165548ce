/*
 * Holds a shared mutable set of entries and a volatile static instance field.
 */
package unnamed;

import java.util.HashSet;

public final class InstanceRegistry {
    public final HashSet entries = new HashSet();
    public static volatile InstanceRegistry instance;
}
