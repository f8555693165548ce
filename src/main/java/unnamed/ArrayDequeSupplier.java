/*
 * Gson object constructor that hands out a new, empty ArrayDeque on each call.
 */
package unnamed;

import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayDeque;

public final class ArrayDequeSupplier implements ObjectConstructor<Object> {
    @Override
    public final Object construct() {
        return new ArrayDeque();
    }
}
