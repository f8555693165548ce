/*
 * Defers sending the stored message through the handler's use case until invoked.
 */
package unnamed

class ContainerEnableLambda(
    private val handler: ContainerEnableHandler,
    private val message: ContainerEnableMessage
) : () -> Unit {
    override operator fun invoke() {
        handler.useCase.send(message)
    }
}
