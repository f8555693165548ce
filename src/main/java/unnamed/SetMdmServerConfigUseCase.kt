package unnamed

import ru.nortezo.mcc.configuration.model.MdmServerConfig

/**
 * Stores a new MDM server configuration; a changed connection keeps the previous one as fallback.
 */
interface SetMdmServerConfigUseCase {
    fun execute(config: MdmServerConfig)
}
