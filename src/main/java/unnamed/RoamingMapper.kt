package unnamed

import ru.nortezo.mcc.telephony.domain.model.Roaming

/** Maps a roaming state to its one-letter server code and back (RoamingToSpStringMapper). */
interface RoamingMapper {
    fun mapFrom(entity: String): Roaming

    fun mapTo(entity: Roaming): String
}
