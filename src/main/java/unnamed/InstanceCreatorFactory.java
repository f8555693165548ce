/*
 * Chooses how to create an object for a Gson TypeToken, trying each option in turn: a creator
 * registered for the exact type, one registered for the raw class, the raw class's no-argument
 * constructor, a default collection or map factory picked by the interface the raw class
 * implements, and finally UnsafeAllocatorProvider. The map of registered creators comes from the
 * caller and is only read here.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

public final class InstanceCreatorFactory {
    public final Reflection2 accessor = Reflection2.IMPL;
    public final Map<Type, ObjectCreator<?>> instanceCreators;

    public InstanceCreatorFactory(Map<Type, ObjectCreator<?>> instanceCreators) {
        this.instanceCreators = instanceCreators;
    }

    public final <T> ConcurrentMapProvider<T> createInstanceFactory(TypeToken<T> token) {
        Type type = token.getType();
        Class<? super T> rawType = token.getRawType();

        // A registration for the full generic type, such as List<String>, wins over one for the
        // raw List class.
        ObjectCreator<?> creator = instanceCreators.get(type);
        if (creator != null) return new ExactTypeInstanceFactory(creator, type);

        creator = instanceCreators.get(rawType);
        if (creator != null) return new RawTypeInstanceFactory(creator, type);

        DeclaredConstructorProvider constructorProvider = null;
        try {
            Constructor<? super T> declaredConstructor = rawType.getDeclaredConstructor();
            // A private no-argument constructor is opened through accessor so it can be called
            // later.
            if (!declaredConstructor.isAccessible()) accessor.setAccessible(declaredConstructor);
            constructorProvider = new DeclaredConstructorProvider(declaredConstructor);
        } catch (NoSuchMethodException e) {
            //do nothing
        }
        if (constructorProvider != null) {
            return constructorProvider;
        }

        // Collection checks run from most to least specific, so a SortedSet gets TreeSetFactory
        // before the general Set case, and any other Collection gets ArrayListProvider.
        ConcurrentMapProvider<T> factory = null;
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                factory = new TreeSetFactory();
            } else if (EnumSet.class.isAssignableFrom(rawType)) {
                factory = new EnumSetProvider(type);
            } else if (Set.class.isAssignableFrom(rawType)) {
                factory = new MutableSetProvider();
            } else if (Queue.class.isAssignableFrom(rawType)) {
                factory = new ArrayDequeSupplier();
            } else {
                factory = new ArrayListProvider();
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                factory = new ConcurrentNavigableMapProvider();
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                factory = new CoroutineUtils();
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                factory = new InputValidationHelper();
            } else if (type instanceof ParameterizedType && !String.class.isAssignableFrom(TypeToken.get(((ParameterizedType) type).getActualTypeArguments()[0]).getRawType())) {
                factory = new CommandInjector();
            } else {
                factory = new StringUtils();
            }
        }

        // A type that has no constructor and matches none of the collection or map interfaces
        // falls back to UnsafeAllocatorProvider.
        return factory != null ? factory : new UnsafeAllocatorProvider(rawType, type);
    }

    @Override
    public final String toString() {
        // Shows only the registered creators.
        return instanceCreators.toString();
    }
}
