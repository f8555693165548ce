package unnamed;

import java.lang.reflect.Type;

/**
 * Used when a creator is registered for the full type. Each get call invokes create again.
 */
public final class ExactTypeInstanceFactory implements ConcurrentMapProvider {
    public final ObjectCreator creator;
    public final Type type;

    public ExactTypeInstanceFactory(ObjectCreator creator, Type type) {
        this.creator = creator;
        this.type = type;
    }

    @Override
    public final Object get() {
        return creator.create();
    }
}
