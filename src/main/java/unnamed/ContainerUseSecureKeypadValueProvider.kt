/*
 * Each call yields a new PolicyValueHolder wrapping false and a SecureKeypadSetter over the
 * settings.
 */
package unnamed

class ContainerUseSecureKeypadValueProvider(private val settings: DevicePolicyHolder) : Function0<Any> {
    override fun invoke(): Any =
        PolicyValueHolder(false, SecureKeypadSetter(settings))
}
