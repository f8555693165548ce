package unnamed

import ru.nortezo.mcc.applications.model.AppPackagesConstants

/**
 * Embedded markets: true disables and false re-enables each package in EMBEDDED_MARKETS_UIDS; a
 * failure for one market does not stop the others.
 */
internal class BooleanStateInitializer(private val provider: ManagedPolicyProvider) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(false) { disallow: Boolean, _ ->
        AppPackagesConstants.EMBEDDED_MARKETS_UIDS.forEach { uid ->
            runCatching {
                if (disallow) provider.getEnterpriseAppState().disableApp(uid, false)
                else provider.getEnterpriseAppState().enableApp(uid, false)
            }
        }
    }
}
