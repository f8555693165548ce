/*
 * Runs one of several unrelated tasks when called, choosing it by discriminator and casting outer
 * to the type that branch expects. The discriminator is not checked against outer when the object
 * is built, so a mismatched pair fails with ClassCastException only when call runs. Each branch
 * yields what its last expression evaluates to.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.entity.KnoxContainerPasswordPoliciesTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxContainerRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxExchangeTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus

class DispatchCallable2(
    val outer: Any?,
    val discriminator: Int,
) : java.util.concurrent.Callable<Any?> {
    override fun call(): Any? {
        return when (discriminator) {
            0 -> {
                // Branch 0 yields the stored telephony config as the call's result.
                val target = outer as TelephonyLockController
                target.telephonyConfigRepository.getConfig()
            }

            1 -> {
                val target = outer as ContainerAppsRestrictionUseCaseImpl
                target.stopObservingContainerAppsStateUseCase.execute()
            }

            // Here outer is the failure itself rather than an owning object, and it is logged as a
            // warning.
            2 -> {
                val target = outer as Throwable
                val companionObject = LocationMonitorUseCaseImpl
                Logger.warning("StartLocationUpdatesUseCaseImpl", "Failed to register location", throwable = target)
            }

            // Branch 4 yields the roaming repository's current value.
            4 -> {
                val target = outer as RoamingInventoryReporter
                val companionObject = RoamingInventoryReporter
                target.roamingRepository.getRoaming()
            }

            5 -> {
                val target = outer as UpdateSimNetworkInventoryUseCase
                target.update()
            }

            6 -> {
                val target = outer as PasswordChangeSupervisorImpl
                val companionObject = PasswordChangeSupervisorImpl
                target.dismiss()
            }

            else -> {
                // Every discriminator outside 0 to 7 ends up here (kinds 3 and 7 wait in DispatchCallable2.2.kt).
                val target = outer as UserAgreementViewModel
                val companionObject = UserAgreementViewModel
                Logger.debug("UserAgreementViewModel", "[getUserAgreement] ")
                val agreement = target.repository.get()
                // A null agreement ends the branch without fetching the file or dispatching
                // anything.
                if (agreement != null) {
                    val file = target.repository.getFile()
                    target.dispatchCommand(UserAgreementFileUpdate(file, agreement))
                }
                // Unit is written out so this branch yields no value, whatever dispatchCommand
                // returns.
                Unit
            }
        }
    }
}
