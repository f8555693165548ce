/*
 * Creates instances by invoking the stored Method on the stored target with the requested Class as
 * its only argument, after checkInstantiable from InstantiationGuard has run on that type.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectiveMethodInvoker extends InstantiationGuard {

    public final Method method;
    public final Object target;

    public ReflectiveMethodInvoker(Method method, Object target) {
        this.method = method;
        this.target = target;
    }

    @Override
    public final <T> T newInstance(Class<T> rawType) throws Exception {
        checkInstantiable(rawType);
        return (T) this.method.invoke(this.target, rawType);
    }
}
