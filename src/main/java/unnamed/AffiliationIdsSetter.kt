/*
 * Sets the device policy affiliation IDs from stored admin extras. It offers a blocking companion
 * function and a Single that only defers that function, so errors reach callers through the
 * Single's error channel when it is subscribed.
 */
package unnamed

import android.content.Context
import android.os.Build
import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository
import ru.nortezo.mcc.info.domain.DeviceInfo

internal class AffiliationIdsSetter(
    private val context: Context,
    private val deviceInfo: DeviceInfo,
    private val adminExtrasRepository: AdminExtrasRepository
) : AffiliationIdsUseCase {

    companion object {
        /**
         * resetPasscode runs before the API check, so it still runs on levels below 26 even though
         * the method then throws. A null extras object or a null affiliationId both reach error(),
         * which throws IllegalStateException.
         */
        fun applyAffiliationIdsBlocking(context: Context, deviceInfo: DeviceInfo, adminExtrasRepository: AdminExtrasRepository) {
            deviceInfo.resetPasscode()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val adminExtras = adminExtrasRepository.getAdminExtras()
                adminExtras?.affiliationId?.let { affiliationId ->
                    val component = AdminReceiver.getAdminComponent(context)
                    val dpm = AdminReceiver.getDevicePolicyManager(context)
                    dpm.setAffiliationIds(component, setOf(affiliationId))
                } ?: error("Affiliation ID not found")
            } else {
                throw UnsupportedOperationException("Requires Android API 26")
            }
        }
    }

    override fun applyAffiliationIds(): Single<Unit> {
        return Single.fromCallable(java.util.concurrent.Callable {
            applyAffiliationIdsBlocking(context, deviceInfo, adminExtrasRepository)
        })
    }
}
