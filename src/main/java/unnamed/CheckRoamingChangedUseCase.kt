package unnamed

import ru.nortezo.mcc.telephony.domain.model.SimCard

/** Reports the SIM's roaming state when it changed (CheckRoamingChangedUseCaseImpl). */
interface CheckRoamingChangedUseCase {
    fun checkRoamingChanged(sim: SimCard)
}
