/*
 * Keeps the handler module it is constructed with, while the nested Builder holds a bindings
 * object and a handler module as plain fields behind a private constructor.
 */
package unnamed;

public final class ComponentFactory implements ComponentFactoryModule {
    public final HandlerModule handlerModule;

    public ComponentFactory(HandlerModule handlerModule) {
        this.handlerModule = handlerModule;
    }

    public static final class Builder {
        public ComponentFactoryBindings bindings;
        public HandlerModule handlerModule;

        private Builder() {}
    }
}
