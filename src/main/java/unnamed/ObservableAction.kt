/*
 * Holds a target object, a flag and a variant number, and serves both as a mapper and as a
 * subscribe-style emitter. As a mapper, it picks which location stream to return for a location
 * monitor. As an emitter, the variant chooses between reporting a SIM card and reporting a
 * password check, and each branch makes one callback call and returns.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.telephony.domain.model.SimCard

class ObservableAction(val adaptedTaskRef: Any, val flag: Boolean, val variant: Int) : Mapper<Unit, Any>, Emitter2<Any> {

    override fun apply(unit: Unit): Any {
        val adaptedTask: LocationMonitorUseCaseImpl = adaptedTaskRef as LocationMonitorUseCaseImpl
        // Order matters here: a paused monitor wins even when the flag and the always-on policy
        // are both set, and only otherwise does that pair lead to a single Unit emission.
        return if (adaptedTask.monitorInfo.isPaused())
            adaptedTask.locationStatePolicy.observeStatus().t(LocationMonitorFunction(adaptedTask, 1))
        else if (flag && adaptedTask.monitorSettingsRepository.getLocationAlwaysOnPolicyEnabled())
            Observable.just(Unit)
        else
            adaptedTask.locationStatePolicy.observeState(LocationStateCallback(adaptedTask))
    }

    override fun subscribe(adaptedTask: TypeHolder): Unit {
        // Any variant other than 1 takes the password path, so the target must then be a
        // PasswordChangeSupervisorImpl or the cast throws.
        when (variant) {
            1 -> {
                val reporter: RoamingInventoryReporter = (adaptedTaskRef as RoamingInventoryReporter)
                val simCard: SimCard = reporter.getSimCardInfoUseCase.getSimCard()
                // an empty or default card counts as no card only when the flag is set
                if (flag && (simCard.isEmpty() || simCard == SimCard.default)) {
                    (adaptedTask as CallbackHost.Callback<Unit>).onEmpty()
                    return
                }
                (adaptedTask as CallbackHost.Callback<SimCard>).onResult(simCard)
                return
            }
            else -> {
                val supervisor: PasswordChangeSupervisorImpl = (adaptedTaskRef as PasswordChangeSupervisorImpl)
                // Only an explicit false result reports Unit through onResult, and any other
                // result ends in onEmpty.
                if (supervisor.checkPasswordSufficientUseCase.check(flag) == false) {
                    val passwordChanged: Unit = Unit
                    (adaptedTask as CallbackHost.Callback<Unit>).onResult(passwordChanged)
                    return
                }
                else
                    (adaptedTask as CallbackHost.Callback<Unit>).onEmpty()
                return
            }
        }
    }
}
