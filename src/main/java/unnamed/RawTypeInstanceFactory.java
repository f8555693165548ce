/*
 * Gson ObjectConstructor that InstanceCreatorFactory uses when a creator is registered for the raw
 * class; each construct call still passes the full generic type to that creator.
 */
package unnamed;

import com.google.gson.InstanceCreator;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

public final class RawTypeInstanceFactory implements ObjectConstructor {
    public final InstanceCreator creator;
    public final Type type;

    public RawTypeInstanceFactory(InstanceCreator creator, Type type) {
        this.creator = creator;
        this.type = type;
    }

    @Override
    public final Object construct() {
        return creator.createInstance(type);
    }
}
