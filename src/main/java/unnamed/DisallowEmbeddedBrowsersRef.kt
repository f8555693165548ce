package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.nortezo.mcc.applications.model.AppPackagesConstants

// Function reference to ManagedPolicyProvider.disallowEmbeddedBrowsers
internal class DisallowEmbeddedBrowsersRef(provider: ManagedPolicyProvider) : FunctionReferenceImpl(
    2, provider,
    ManagedPolicyProvider::class.java,
    "disallowEmbeddedBrowsers",
    "disallowEmbeddedBrowsers(ZZ)V",
    0
), Function2<Boolean, Boolean, Unit> {
    /**
     * roamingError is ignored. true disables and false re-enables each package in BROWSER_UIDS,
     * one at a time, so every uid gets its own attempt.
     */
    override fun invoke(browserToBan: Boolean, roamingError: Boolean) {
        val provider = receiver as ManagedPolicyProvider
        AppPackagesConstants.BROWSER_UIDS.forEach { uid ->
            try {
                if (browserToBan) provider.enterpriseAppState.disableApplication(uid)
                else provider.enterpriseAppState.enableApplication(uid)
            } catch (exception: Throwable) {
                // A failure for one browser does not stop the others
            }
        }
    }
}
