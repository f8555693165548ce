/*
 * Wipes the device after one preparation step: it removes the work profile when monitoring is
 * paused, or otherwise allows factory reset through both owner policies. It then tries the admin
 * wipe, falls back to the Knox wipe only on failure, and if both fail it re-enables the work
 * profile and throws.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.device.model.control.WipeDeviceException
import ru.nortezo.mcc.info.domain.MonitorInfo

internal class WipeDevicePolicyImpl(
    private val monitorInfo: MonitorInfo,
    private val ownerPolicy: OwnerPolicy,
    private val knoxPolicy: OwnerPolicy,
    private val workProfileIntentSupervisor: WorkProfileIntentSupervisor,
    private val adminPolicy: WipeDeviceApi,
    private val knoxWipePolicy: WipeDeviceApi,
) : WipeDeviceUseCase {

    override fun wipe(wipeSd: Boolean) {
        if (monitorInfo.isPaused) {
            Logger.debug(TAG, "Remove work profile")
            workProfileIntentSupervisor.sendWorkProfileIntent(false)

            runBlocking {
                // Blocks the calling thread for one second after sending the work profile intent,
                // before any wipe is tried.
                delay(1_000)
            }
        } else {
            Logger.debug(TAG, "Allow factory reset")

            // Each allowFactoryReset call is isolated, so a failure is only logged and does not
            // stop the other call or the wipe.
            runCatching {
                ownerPolicy.allowFactoryReset(true)
            }.onFailure {
                LogUtils.logError("Failed to allow factory reset (Owner API): ", it, Logger, TAG)
            }

            runCatching {
                knoxPolicy.allowFactoryReset(true)
            }.onFailure {
                LogUtils.logError("Failed to allow factory reset (Knox API): ", it, Logger, TAG)
            }
        }

        // Knox API is only tried when the Admin API failed
        val error = runCatching {
            adminPolicy.wipeDevice(wipeSd)
        }.onFailure {
            LogUtils.logFailure("Failed to wipe device (Admin API): ", it, Logger, TAG)
        }.fold(onSuccess = { null }, onFailure = {
            runCatching {
                knoxWipePolicy.wipeDevice(wipeSd)
            }
        })?.onFailure {
            LogUtils.logFailure("Failed to wipe device (Knox API): ", it, Logger, TAG)
        }
        // error is null after an admin success and otherwise holds the Knox Result, so only a
        // failure of both APIs reaches the throw.
        if (error != null && error.isFailure) {
            workProfileIntentSupervisor.sendWorkProfileIntent(true)
            throw WipeDeviceException()
        }
    }

    companion object {
        private const val TAG = "WipeDevicePolicyImpl"
    }
}
