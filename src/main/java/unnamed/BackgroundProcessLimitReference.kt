/*
 * Acts as a two-Boolean function that passes its first argument to allowBackgroundProcessLimit,
 * but only when the holder yields a manager and the manager yields a restriction policy.
 */
package unnamed

class BackgroundProcessLimitReference(private val receiver: DeviceManagerHolder) : ((Boolean, Boolean) -> Unit) {
    override fun invoke(allow: Boolean, unusedFlag: Boolean) {
        val manager = (receiver.enterpriseDeviceManager() ?: null)
        if (manager != null) {
            val restrictionPolicy = (manager.getRestrictionPolicy() ?: null)
            if (restrictionPolicy != null) {
                restrictionPolicy.allowBackgroundProcessLimit(allow)
            }
        }
    }
}
