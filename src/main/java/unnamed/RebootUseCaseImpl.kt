/*
 * Reboots the device by trying three APIs in turn: the device-owner rebooter, then the Knox
 * password policy, then PowerManager. Each attempt runs only if the one before it failed, and each
 * failure is logged. If all three fail, RebootDeviceException is thrown.
 */
package unnamed

import android.content.Context
import android.os.PowerManager
import com.samsung.android.knox.EnterpriseDeviceManager
import ru.nortezo.mcc.device.model.control.RebootDeviceException

class RebootUseCaseImpl(
    private val ownerApi: DeviceRebooter,
    private val knoxApi: KnoxApiContextHolder,
    private val systemApi: AppContextHolder
) : RebootDeviceUseCase {

    override fun reboot() {
        Logger.instance.verbose(TAG, "Reboot device")

        // Try various API to reboot device
        runCatching { ownerApi.reboot() }
            .onFailure { exception ->
                LogUtils.logFailure("Failed to reboot device (Owner API): ", exception, Logger.instance, TAG)
            }
            .takeIf { it.isFailure }
            ?.runCatching {
                // Reached only when the owner API threw; on success takeIf returns null, which
                // skips every later safe call.
                val deviceManager = EnterpriseDeviceManager.getInstance(knoxApi.context)
                deviceManager.passwordPolicy.reboot("MDM")
            }
            ?.onFailure { exception ->
                LogUtils.logFailure("Failed to reboot device (Knox API): ", exception, Logger.instance, TAG)
            }
            ?.takeIf { it.isFailure }
            ?.runCatching {
                // Any exception here, such as one for a missing reboot permission, is caught by
                // runCatching and ends in RebootDeviceException.
                val powerManager = systemApi.context
                    .getSystemService(Context.POWER_SERVICE) as PowerManager
                powerManager.reboot("MDM")
            }
            ?.onFailure { exception ->
                LogUtils.logFailure("Failed to reboot device (System API): ", exception, Logger.instance, TAG)
            }
            ?.takeIf { it.isFailure }
            ?.let { throw RebootDeviceException() }
    }

    companion object {
        private const val TAG = "RebootUseCaseImpl"
    }
}
