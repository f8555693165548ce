/*
 * Acts as a two-Boolean function. A true first argument calls disableAndroidMarket() on the
 * manager's application policy, and a false one calls enableAndroidMarket(). Nothing happens when
 * there is no manager or no application policy, and the second argument is never read.
 */
package unnamed

class DisallowGooglePlayReference(private val receiver: DeviceManagerHolder) : ((Boolean, Boolean) -> Unit) {
    override fun invoke(disallow: Boolean, unusedFlag: Boolean) {
        val manager = (receiver.enterpriseDeviceManager() ?: null)
        if (!disallow) {
            if (manager != null) {
                val applicationPolicy = (manager.getApplicationPolicy() ?: null)
                if (applicationPolicy != null) {
                    applicationPolicy.enableAndroidMarket()
                }
            }
        } else {
            if (manager != null) {
                val applicationPolicy = (manager.getApplicationPolicy() ?: null)
                if (applicationPolicy != null) {
                    applicationPolicy.disableAndroidMarket()
                }
            }
        }
    }
}
