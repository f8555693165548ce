/*
 * On Android 7.0 (API 24) and later, sends applied settings for device-encrypted profile targets
 * back to the pending state so they get applied again. The targets are device password policies,
 * owner device restrictions and Knox device restrictions. For each source holder of these targets
 * with status APPLY_SUCCESS, the processed record is deleted and a copy with status PENDING_APPLY
 * is added to the source repository.
 */
package unnamed

import android.os.Build
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.DevicePasswordPoliciesTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.OwnerDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.ProfileTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus

class DirectBootAssignablesResetter(
    private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    private val processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory
) : ResetDirectBootAssignablesStatusTask {

    override fun resetAssignableStatuses() {
        // Below API 24 the method returns without touching either repository.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val deviceEncryptedTargets = listOf<ProfileTarget>(
                DevicePasswordPoliciesTarget(),
                OwnerDeviceRestrictionsTarget(),
                KnoxDeviceRestrictionsTarget()
            )
            // Both repositories are taken from their factories once per call and used for every
            // holder.
            val sourceHolderRepository = sourceHolderRepositoryFactory.get()
            val processedHolderRepository = processedHolderRepositoryFactory.get()

            // Only holders that are both for these three targets and in APPLY_SUCCESS are
            // selected. An empty result leaves storage unchanged.
            val holders: List<AssignableHolder> = sourceHolderRepository.get(
                deviceEncryptedTargets,
                AssignableHolderStatus.APPLY_SUCCESS
            )

            holders.forEach { sourceHolder ->
                AppLogger.e(TAG, "Resetting assignable status ${sourceHolder.toShortString()}")
                // The processed record is removed before the pending copy is added. The copy keeps
                // every other field of the holder and changes only its status.
                processedHolderRepository.delete(sourceHolder)
                sourceHolderRepository.add(
                    sourceHolder.copy(
                        status = AssignableHolderStatus.PENDING_APPLY
                    )
                )
            }
        }
    }

    companion object {
        private const val TAG = "ResetDirectBootAssignablesStatusTask"
    }
}
