/*
 * Each call builds a fresh PolicyValueHolder from false and a DebuggingFeaturesSetter wrapping the
 * owner.
 */
package unnamed

class BooleanStateFactory(private val owner: BluetoothPolicyHolder) :
    () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> =
        PolicyValueHolder(false, DebuggingFeaturesSetter(owner))
}
