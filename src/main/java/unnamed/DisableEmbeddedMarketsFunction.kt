package unnamed

import ru.nortezo.mcc.applications.model.AppPackagesConstants

/**
 * The embedded-markets entry's setter, through Knox ApplicationPolicy: true disables and false
 * re-enables each package of EMBEDDED_MARKETS_UIDS.
 */
class DisableEmbeddedMarketsFunction(private val dependencyProvider: DependencyProvider) : (Boolean, Boolean) -> Unit {
    override fun invoke(disable: Boolean, ignoreLock: Boolean) {
        val policy = dependencyProvider.enterpriseDeviceManager()?.applicationPolicy ?: return
        AppPackagesConstants.EMBEDDED_MARKETS_UIDS.forEach { uid ->
            if (disable) policy.setDisableApplication(uid) else policy.setEnableApplication(uid)
        }
    }
}
