/*
 * On each invocation, defers to ContainerProvider.provideContainer, passing the captured provider.
 */
package unnamed

class ContainerProviderLambda(private val containerProvider: ContainerProvider) : () -> Any? {
    override operator fun invoke(): Any? = ContainerProvider.provideContainer(containerProvider)
}
