/*
 * Fills in the affiliation id of a work-profile provisioning config. The work happens inside
 * Single.fromCallable, so it runs only on subscription, and any exception reaches the subscriber
 * as an error. The step needs API 26 and device-owner status, as reported by monitorInfo.isClosed.
 */
package unnamed

import android.content.Context
import android.os.Build
import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.provision.domain.model.WorkProfileProvisionConfig
import java.util.UUID

class WorkProfileProvisioner(
    private val context: Context,
    private val deviceInfo: DeviceInfo,
    private val monitorInfo: MonitorInfo,
) : WorkProfileProvisionerContract {

    private val deviceNameProvider: () -> String = Companion::generateAffiliationId

    override fun provision(
        config: WorkProfileProvisionConfig
    ): Single<WorkProfileProvisionConfig> {
        return Single.fromCallable {
            ensureAffiliationIds(config)
        }
    }

    private fun ensureAffiliationIds(
        config: WorkProfileProvisionConfig
    ): WorkProfileProvisionConfig {
        // The passcode is reset before the API and device-owner checks, so the reset still happens
        // when provisioning then fails with UnsupportedOperationException.
        deviceInfo.resetPasscode()

        if (Build.VERSION.SDK_INT < 26) throw UnsupportedOperationException("Requires Android API 26")
        if (!monitorInfo.isClosed) throw UnsupportedOperationException("Requires Device Owner privileges")

        val dpm = AdminReceiver.getDevicePolicyManager(context)
        val adminComponent = AdminReceiver.getAdminComponent(context)

        val affiliationIds = dpm.getAffiliationIds(adminComponent)
        // If ids already exist, the first one in the set's iteration order is reused and nothing
        // is written. Only an empty set leads to a new random UUID string being generated and
        // registered through setAffiliationIds.
        val affiliationId = when {
            affiliationIds.isEmpty() -> deviceNameProvider()
                .also { dpm.setAffiliationIds(adminComponent, setOf(it)) }
            else -> affiliationIds.first()
        }

        return config.copy(affiliationId = affiliationId)
    }

    companion object {
        private fun generateAffiliationId(): String = UUID.randomUUID().toString()
    }
}
