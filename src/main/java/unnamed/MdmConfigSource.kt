package unnamed

import ru.nortezo.mcc.configuration.model.MdmServerConfig

/**
 * The stored MDM server config.
 */
interface MdmConfigSource {
    fun getConfig(): MdmServerConfig?
}
