/*
 * Removes the APN whose id is stored in the repository. It tries the owner API first and falls
 * back to the Knox API, then resets the stored id. Devices that support neither API get an
 * exception that tells the two unsupported cases apart.
 */
package unnamed

import android.os.Build
import ru.nortezo.mcc.common.exception.OwnerPrivilegesRequiredException
import ru.nortezo.mcc.info.domain.MonitorInfo

internal class RemoveApnUseCaseImpl(
    apnRepository: ApnRepository,
    ownerApnRemote: PolicyList,
    knoxApnRemote: PolicyList,
    monitorInfo: MonitorInfo,
    knoxInfo: KnoxInfo
) : RemoveApnUseCase {

    private val apnRepository = apnRepository
    private val ownerApnRemote = ownerApnRemote
    private val knoxApnRemote = knoxApnRemote
    private val monitorInfo = monitorInfo
    private val knoxInfo = knoxInfo

    override fun removeApn() {
        Logger.instance.debug(TAG, "Remove APN")
        val id = apnRepository.apnId
        // Zero means no stored APN, and because a successful removal stores zero, a second call
        // does nothing.
        if (id != 0) {
            // Removal is tried if the device is closed and runs Android P or later, or if Knox is
            // available. Otherwise a device that is not closed gets
            // OwnerPrivilegesRequiredException, and a closed device below P without Knox gets
            // UnsupportedOperationException.
            when {
                (monitorInfo.isClosed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                        || knoxInfo.isAvailable() -> {
                    // The Knox API is only tried when the owner API fails.
                    val ownerException = runCatching { ownerApnRemote.remove(id) }
                        .onFailure { logError(TAG, "Failed to remove APN (Owner API): ", it) }
                    // The owner API is tried even when Knox availability alone chose this branch.
                    // knoxException stays null when the owner call succeeds.
                    val knoxException = if (ownerException.isFailure) {
                        runCatching { knoxApnRemote.remove(id) }
                            .onFailure { logError(TAG, "Failed to remove APN (Knox API): ", it) }
                    } else {
                        null
                    }
                    if (ownerException.isSuccess || knoxException?.isSuccess == true) {
                        Logger.instance.debug(TAG, "APN removed")
                    } else {
                        // Throwing here keeps the stored id, so a later call tries again.
                        throw IllegalStateException("Can't remove APN")
                    }
                }
                !monitorInfo.isClosed -> throw OwnerPrivilegesRequiredException(
                    "Requires Android API ${Build.VERSION_CODES.P} with device owner privileges or Knox API"
                )
                else -> throw UnsupportedOperationException(
                    "Requires Android API ${Build.VERSION_CODES.P} with device owner privileges or Knox API"
                )
            }
            // Reached only after a successful removal.
            apnRepository.apnId = 0
        }
    }

    companion object {
        private const val TAG = "RemoveApnUseCaseImpl"
    }
}
