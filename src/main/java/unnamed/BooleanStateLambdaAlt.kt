/*
 * Supplies a fresh Boolean policy holder that starts at false and is tied to
 * AllowFastEncryptionFunction.
 */
package unnamed

class BooleanStateLambdaAlt(private val factory: DeviceManagerHolder) :
    (() -> PolicyValueHolder<Boolean>) {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(false, AllowFastEncryptionFunction(factory))
    }
}
