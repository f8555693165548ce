package unnamed

import ru.nortezo.mcc.telephony.domain.model.TelephonyConfig

/**
 * Stores the telephony config that the server's monitor config assigns.
 */
interface TelephonyConfigRepository {

    fun getConfig(): TelephonyConfig

    fun setConfig(config: TelephonyConfig)
}
