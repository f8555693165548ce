/*
 * Gson ObjectConstructor whose construct calls the held InstanceCreator with the stored type;
 * InstanceCreatorFactory uses it when a creator matches the full generic type.
 */
package unnamed;

import com.google.gson.InstanceCreator;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

public final class ExactTypeInstanceFactory implements ObjectConstructor {
    public final InstanceCreator creator;
    public final Type type;

    public ExactTypeInstanceFactory(InstanceCreator creator, Type type) {
        this.creator = creator;
        this.type = type;
    }

    @Override
    public final Object construct() {
        return creator.createInstance(type);
    }
}
