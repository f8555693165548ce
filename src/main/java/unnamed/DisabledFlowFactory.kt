/*
 * Builds a policy value holder that defaults to false and writes through a
 * ScreenCaptureDisabledReference on the given source.
 */
package unnamed

class DisabledFlowFactory(private val source: ManagedPolicyProvider) : Function0<Any> {

    override fun invoke(): Any {
        return PolicyValueHolder(
            default = false,
            setter = ScreenCaptureDisabledReference(source)
        )
    }
}
