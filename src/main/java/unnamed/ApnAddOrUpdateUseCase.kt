/*
 * Adds or updates an APN from a list of policies. It stores the new APN's id in apnRepository, so
 * later calls take the update path instead of adding again. Work only proceeds when
 * monitorInfo.isClosed holds on API 28 or later, or when Knox is available. Before any write, the
 * mcc and mnc policy values must be digit-only strings. Each write goes to ownerApi first and then
 * to knoxApi if that fails. Every failure is logged, and the method throws only when both APIs
 * fail.
 */
package unnamed

import android.os.Build
import android.text.TextUtils
import ru.nortezo.mcc.common.exception.OwnerPrivilegesRequiredException
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.policies.domain.model.Policy

class ApnAddOrUpdateUseCase(
    private val apnRepository: ApnRepository,
    private val ownerApi: PolicyList,
    private val knoxApi: PolicyList,
    private val monitorInfo: MonitorInfo,
    private val knoxInfo: KnoxInfo
) : AddOrUpdateApnUseCase {


    override fun addOrUpdate(policies: List<Policy>) {
        AppLogger.logger.log(TAG, "Add or update APN")
        when {
            (monitorInfo.isClosed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) || knoxInfo.isKnoxAvailable() -> {
                // A missing "mcc" entry makes first throw, and a non-String value fails the cast.
                // runCatching turns either case into false.
                val isMccValid = runCatching {
                    TextUtils.isDigitsOnly(policies.first { it.id == "mcc" }.value as String)
                }.getOrDefault(false)
                val isMncValid = runCatching {
                    TextUtils.isDigitsOnly(policies.first { it.id == "mnc" }.value as String)
                }.getOrDefault(false)
                // Throws IllegalStateException before either API is called, so a bad MCC or MNC
                // never reaches the device.
                check(isMccValid && isMncValid) { "Can't add APN: MCC and MNC parameters should contain only digits" }

                // An apnId of 0 means no APN has been stored yet, so the policies are appended as
                // a new APN.
                val apnId = apnRepository.apnId
                // The Owner API is tried first, the Knox API is the fallback
                if (apnId == 0) {
                    var result = runCatching { ownerApi.appendPolicies(policies) }
                    result.exceptionOrNull()?.let { LogUtils.logFailure("Failed to add APN (Owner API): ", it, AppLogger.logger, TAG) }
                    if (result.isFailure) {
                        // Reassigning result means the Knox attempt alone decides success once the
                        // Owner call has failed.
                        result = runCatching { knoxApi.appendPolicies(policies) }
                    }
                    // If the Owner call succeeded, result holds no exception here, so nothing is
                    // logged a second time.
                    result.exceptionOrNull()?.let { LogUtils.logFailure("Failed to add APN (Knox API): ", it, AppLogger.logger, TAG) }
                    if (result.isFailure) error("Can't add APN")
                    val addedApnId = result.getOrThrow()
                    AppLogger.logger.log(TAG, "APN added")
                    // Saving the returned id makes the next call update this APN rather than add
                    // another.
                    apnRepository.apnId = addedApnId
                } else {
                    // Updates reuse the stored id and never change it, even when the Knox fallback
                    // does the write.
                    var result = runCatching { ownerApi.setPolicies(apnId, policies) }
                    result.exceptionOrNull()?.let { LogUtils.logFailure("Failed to update APN (Owner API): ", it, AppLogger.logger, TAG) }
                    if (result.isFailure) {
                        result = runCatching { knoxApi.setPolicies(apnId, policies) }
                    }
                    result.exceptionOrNull()?.let { LogUtils.logFailure("Failed to update APN (Knox API): ", it, AppLogger.logger, TAG) }
                    if (result.isFailure) error("Can't update APN")
                    AppLogger.logger.log(TAG, "APN updated")
                }
            }
            // This branch is reached when isClosed holds but the API level is below 28 and Knox is
            // unavailable.
            monitorInfo.isClosed -> {
                throw UnsupportedOperationException("Requires Android API ${Build.VERSION_CODES.P} " +
                        "with device owner privileges or Knox API")
            }
            else -> {
                throw OwnerPrivilegesRequiredException("Requires Android API ${Build.VERSION_CODES.P} " +
                        "with device owner privileges or Knox API")
            }
        }
    }

    companion object {
        private const val TAG = "AddOrUpdateApnUseCaseImpl"
    }
}
