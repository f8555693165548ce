package unnamed

import ru.nortezo.mcc.networkrestrictions.domain.model.NetworkRestrictions

/**
 * Enforces the Wi-Fi state policy of the network restrictions, and releases it.
 */
interface NetworkRestrictionsSupervisor {
    fun enforce(restrictions: NetworkRestrictions)

    fun release()
}
