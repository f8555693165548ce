package unnamed;

import java.util.ArrayDeque;

public final class ArrayDequeSupplier implements ConcurrentMapProvider<Object> {
    @Override
    public final Object get() {
        // Returns a new empty deque on every call, never a shared one.
        return new ArrayDeque();
    }
}
