package unnamed

import ru.nortezo.mcc.applications.model.AppPackagesConstants

// Function reference to ManagedPolicyProvider.disallowEmbeddedBrowsers
internal class DisallowEmbeddedBrowsersRef(private val receiver: ManagedPolicyProvider) : Function2<Boolean, Boolean, Unit> {
    /**
     * roamingError is ignored. true disables and false re-enables each package in BROWSER_UIDS,
     * one at a time, so every uid gets its own attempt.
     */
    override fun invoke(browserToBan: Boolean, roamingError: Boolean) {
        val provider = receiver
        AppPackagesConstants.BROWSER_UIDS.forEach { uid ->
            try {
                if (browserToBan) provider.getEnterpriseAppState().disableApp(uid, false)
                else provider.getEnterpriseAppState().enableApp(uid, false)
            } catch (exception: Throwable) {
                // A failure for one browser does not stop the others
            }
        }
    }
}
