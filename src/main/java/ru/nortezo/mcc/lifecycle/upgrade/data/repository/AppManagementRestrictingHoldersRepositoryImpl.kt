/*
 * Finds device-restriction holders that were applied successfully and block installs from unknown
 * sources, and returns copies of them marked PENDING_APPLY. getAll asks the source repository for
 * Knox and owner device-restriction holders in APPLY_SUCCESS, keeps those whose policies forbid
 * unknown sources, logs them and maps their status. The two profile kinds state the same
 * restriction with opposite values: on Knox, allow-non-market-apps set to false restricts, while
 * on owner profiles, disallow-unknown-sources set to true restricts.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.repository

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepository
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.KnoxDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.OwnerDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.ProfileTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.policies.domain.model.PolicyTarget

import unnamed.AppManagementRestrictingHoldersRepository

class AppManagementRestrictingHoldersRepositoryImpl internal constructor(
    private val logger: Logger,
    private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory
) : AppManagementRestrictingHoldersRepository {

    /**
     * Dispatches on the target's type. Any target other than the two restriction kinds counts as
     * not restricting.
     */
    private fun checkHolderHasUnknownSourcesRestriction(holder: AssignableHolder): Boolean {
        when (holder.target) {
            is KnoxDeviceRestrictionsTarget -> {
                return checkKnoxRestrictionsProfile(holder)
            }

            is OwnerDeviceRestrictionsTarget -> {
                return checkOwnerRestrictionsProfile(holder)
            }

            else -> return false
        }
    }

    private fun checkKnoxRestrictionsProfile(holder: AssignableHolder): Boolean {
        val unknownSourcesPolicy: Policy? = holder.policies.find {
            it.id == PolicyTarget.Knox_Restriction_setAllowNonMarketApps.id
        }
        // This is restricting only when the policy exists and holds a Boolean false. A missing
        // policy, or a non-Boolean value such as the string "false", gives false.
        return unknownSourcesPolicy != null
            && unknownSourcesPolicy.value is Boolean
            && unknownSourcesPolicy.value == false
    }

    private fun checkOwnerRestrictionsProfile(holder: AssignableHolder): Boolean {
        val unknownSourcesPolicy: Policy? = holder.policies.find {
            it.id == PolicyTarget.Restriction_DISALLOW_INSTALL_UNKNOWN_SOURCES.id
        }
        return unknownSourcesPolicy != null
            && unknownSourcesPolicy.value is Boolean
            && unknownSourcesPolicy.value == true
    }

    /**
     * The repository is fetched from the factory on every access, so each getAll uses whatever
     * instance the factory returns at that moment.
     */
    private val sourceHolderRepository: SourceHolderRepository
        get() = sourceHolderRepositoryFactory.get()

    override fun getAll(): List<AssignableHolder> {
        val targets = listOf<ProfileTarget>(
            KnoxDeviceRestrictionsTarget(),
            OwnerDeviceRestrictionsTarget()
        )
        val holders = sourceHolderRepository.get(targets, AssignableHolderStatus.APPLY_SUCCESS)
            .filter { checkHolderHasUnknownSourcesRestriction(it) }
        logger.writeLine("Found holders with unknown sources restriction: $holders")
        return holders.map { it.copy(status = AssignableHolderStatus.PENDING_APPLY) }
    }
}
