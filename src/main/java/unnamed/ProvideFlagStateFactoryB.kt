/*
 * Creates a policy value holder that defaults to false and is backed by ScreenCaptureReference.
 */
package unnamed

class ProvideFlagStateFactoryB(
    private val provider: DependencyProvider
) : Function0<Any> {

    override fun invoke(): Any = PolicyValueHolder(
        false,
        ScreenCaptureReference(provider)
    )
}
