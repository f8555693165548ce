/*
 * Immutable holder for a source holder creator, a component pair and AppServices, with a Builder
 * that collects the same pieces plus a ContextModule2.
 */
package unnamed;

public final class ModuleConfig {
    public final SourceHolderRepositoryCreator sourceFactory;
    public final AppServices targetFactory;
    public final ComponentPair dependencies;

    /**
     * Argument order differs from field order: the pair comes second and is stored as
     * dependencies, and AppServices comes last and is stored as targetFactory.
     */
    public ModuleConfig(SourceHolderRepositoryCreator sourceHolderRepositoryCreator, ComponentPair componentPair, AppServices appServices) {
        this.sourceFactory = sourceHolderRepositoryCreator;
        this.targetFactory = appServices;
        this.dependencies = componentPair;
    }

    public static final class Builder {
        public SourceHolderRepositoryCreator sourceFactory;
        public AppServices targetFactory;
        public ComponentPair dependencies;
        public ContextModule2 component;

        private Builder() {
        }
    }
}
