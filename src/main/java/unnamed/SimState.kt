package unnamed

import ru.nortezo.mcc.telephony.domain.model.SimCard

/** SIM changes posted on the event bus (SimChangeCheckerImpl); NoSim when no card is present. */
sealed class SimState : BusEvent(), ScreenLockSystemEvent {

    object NoSim : SimState()

    class SimInserted(val sim: SimCard?) : SimState()

    class SimRemoved(val sim: SimCard?) : SimState()

    class SimReplaced : SimState()
}
