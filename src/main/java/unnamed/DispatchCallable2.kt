package unnamed

import ru.nortezo.mcc.assignables.model.entity.KnoxContainerPasswordPoliciesTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxContainerRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxExchangeTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus

/**
 * Picks one task by discriminator. Outer must be the type that branch casts to, or the cast throws
 * ClassCastException.
 */
class DispatchCallable2(
    val outer: Any?,
    val discriminator: Int,
) : java.util.concurrent.Callable<Any?> {
    override fun call(): Any? {
        return when (discriminator) {
            0 -> {
                val target = outer as ScreenLockSupervisor2
                target.configProvider.getConfig()
            }

            1 -> {
                val target = outer as ContainerAppsRestrictionUseCaseImpl
                target.stopObservingContainerAppsStateUseCase.run()
            }

            2 -> {
                val target = outer as Throwable
                val companionObject = LocationMonitorUseCaseImpl
                Logger.warning("StartLocationUpdatesUseCaseImpl", "Failed to register location", exception = target)
            }

            3 -> {
                val target = outer as KnoxContainerLifecycleHandler
                val companionObject = KnoxContainerLifecycleHandler
                Logger.info("KnoxContainerLifecycleHandler", "resetContainerProfileStatus")
                val source = target.sourceHolderRepositoryFactory.get()
                val apply = target.processedHolderRepositoryFactory.get()
                for (holder in source.get(AssignableHolderStatus.APPLY_SUCCESS)) {
                    // Only container password policies, container restrictions and any Exchange
                    // target are reset. Other successfully applied holders are left alone.
                    if (holder.target == KnoxContainerPasswordPoliciesTarget() || holder.target == KnoxContainerRestrictionsTarget() || holder.target is KnoxExchangeTarget) {
                        Logger.info("KnoxContainerLifecycleHandler", "Resetting profile status ${holder.toShortString()}")
                        // The holder is removed from the processed store and re-added to the
                        // source as pending, so it gets applied again.
                        apply.delete(holder)
                        source.add(holder.copy(status = AssignableHolderStatus.PENDING_APPLY))
                    }
                }
                Unit
            }

            4 -> {
                val target = outer as RoamingInventoryReporter
                val companionObject = RoamingInventoryReporter
                target.roamingRepository.getRoaming()
            }

            5 -> {
                val target = outer as UpdateSimNetworkInventoryUseCase
                target()
            }

            6 -> {
                val target = outer as PasswordChangeSupervisorImpl
                val companionObject = PasswordChangeSupervisorImpl
                target.dismiss()
            }

            7 -> {
                val target = outer as AsyncActionHolder
                target.action.execute()
                // Returns true once execute returns without throwing.
                true
            }

            else -> {
                // Every discriminator outside 0 to 7 ends up here.
                val target = outer as UserAgreementViewModel
                val companionObject = UserAgreementViewModel
                Logger.debug("UserAgreementViewModel", "[getUserAgreement] ")
                val agreement = target.repository.get()
                // When no agreement is stored, no command is dispatched.
                if (agreement != null) {
                    val instance = UserAgreementEvents
                    val file = target.repository.getFile()
                    java.util.Objects.requireNonNull(instance)
                    target.dispatchCommand(UserAgreementFileUpdate(file, agreement))
                }
                Unit
            }
        }
    }
}
