package unnamed


/**
 * The assignables tab's component: its view model over the assignables part's holders and queue
 * (targetFactory) and the assignable component's preconditions (dependencies).
 */
class AssignablesInfoComponent private constructor(
    val component: Injector,
    val dependencies: ComponentPair,
    val targetFactory: AppServices,
) {
    val sourceFactory = SourceHolderRepositoryCreator()

    class Builder {
        private var component: Injector? = null
        private var dependencies: ComponentPair? = null
        private var targetFactory: AppServices? = null

        fun component(component: Injector) = apply { this.component = component }

        fun dependencies(dependencies: ComponentPair) = apply { this.dependencies = dependencies }

        fun targetFactory(targetFactory: AppServices) = apply { this.targetFactory = targetFactory }

        fun build(): AssignablesInfoComponent = AssignablesInfoComponent(
            checkNotNull(component) { "Injector must be set" },
            checkNotNull(dependencies) { "ComponentPair must be set" },
            checkNotNull(targetFactory) { "AppServices must be set" },
        )
    }
}
