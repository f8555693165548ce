package unnamed;

import java.lang.reflect.Type;

/**
 * Used when only the raw class has a creator. The stored type is not passed to it.
 */
public final class RawTypeInstanceFactory implements ConcurrentMapProvider {
    public final ObjectCreator creator;
    public final Type type;

    public RawTypeInstanceFactory(ObjectCreator creator, Type type) {
        this.creator = creator;
        this.type = type;
    }

    @Override
    public final Object get() {
        return creator.create();
    }
}
