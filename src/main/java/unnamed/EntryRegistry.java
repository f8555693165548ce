/*
 * Holds an untyped list, empty at first, for entries that each pair a Class with a ValueFactory of
 * the same type.
 */
package unnamed;

import java.util.ArrayList;

public final class EntryRegistry {
    public final ArrayList entries = new ArrayList<>();

    public static final class Entry<T> {

        public final Class<T> type;

        public final ValueFactory<T> factory;

        public Entry(Class<T> cls, ValueFactory<T> factory) {
            this.type = cls;
            this.factory = factory;
        }
    }
}
