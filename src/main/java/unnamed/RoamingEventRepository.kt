package unnamed

import ru.nortezo.mcc.telephony.domain.model.Roaming
import ru.nortezo.mcc.telephony.domain.model.SimCard

/** Reports roaming changes to the server (RoamingEventRepositoryImpl). */
interface RoamingEventRepository {
    fun registerRoaming(sim: SimCard, roaming: Roaming)
}
