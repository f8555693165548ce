/*
 * Applies the factory-reset setting as a user restriction for this app's admin component: allowing
 * clears "no_factory_reset", disallowing adds it.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.info.domain.MonitorInfo

class MonitorInfoProvider(private val context: Context, private val monitorInfo: MonitorInfo) :
    OwnerPolicy {
    override fun allowFactoryReset(factoryResetAllowed: Boolean) = when (factoryResetAllowed) {
        // The policy manager and admin component are fetched from AdminReceiver on every call
        // rather than kept.
        true -> AdminReceiver.Companion.getDevicePolicyManager(context)
            .clearUserRestriction(
                AdminReceiver.Companion.getAdminComponent(context),
                "no_factory_reset",
            )

        else -> AdminReceiver.Companion.getDevicePolicyManager(context).addUserRestriction(
            AdminReceiver.Companion.getAdminComponent(context),
            "no_factory_reset",
        )
    }
}
