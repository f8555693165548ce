/*
 * create builds a ComponentDumperImpl from an owner that is both LifecycleHolder and StoreHolder,
 * passing it with its store; subclasses supply dump and invalidate.
 */
package unnamed;

import java.io.PrintWriter;

public abstract class ComponentDumper {

    public static <T extends LifecycleHolder & StoreHolder> ComponentDumper create(final T owner) {
        return new ComponentDumperImpl(owner, owner.getStore());
    }

    @Deprecated
    public abstract void dump(final String prefix, final PrintWriter writer);

    public abstract void invalidate();
}
