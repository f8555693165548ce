/*
 * Exposes the repository's current MDM server config, which may be null, as a config source.
 */
package unnamed

import ru.nortezo.mcc.configuration.model.MdmServerConfig

class MdmServerConfigProvider(
    private val repository: MdmServerConfigRepository
) : MdmConfigSource {

    override fun getConfig(): MdmServerConfig? {
        return repository.config
    }
}
