package unnamed

import ru.nortezo.mcc.telephony.domain.model.Roaming

class RoamingToSpStringMapper : RoamingMapper {
    
    /**
     * Any other code, lowercase included, maps to UNKNOWN. So mapTo returns "U" for it, not the
     * original text.
     */
    override fun mapFrom(entity: String): Roaming = when (entity) {
        "U" -> Roaming.UNKNOWN
        "N" -> Roaming.GSM_NOT_SUPPORTED
        "H" -> Roaming.HOME
        "R" -> Roaming.ROAMING
        "NULL" -> Roaming.NULL
        else -> Roaming.UNKNOWN
    }
    
    /**
     * This when has no else branch, so a new Roaming value will not compile until it is mapped
     * here.
     */
    override fun mapTo(entity: Roaming): String = when (entity) {
        Roaming.UNKNOWN -> "U"
        Roaming.HOME -> "H"
        Roaming.ROAMING -> "R"
        Roaming.GSM_NOT_SUPPORTED -> "N"
        Roaming.NULL -> "NULL"
    }

    companion object
}
