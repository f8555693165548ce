/*
 * Stores a new MDM server config and keeps the previous connection as a fallback whenever the
 * connection changes.
 */
package unnamed

import ru.nortezo.mcc.configuration.model.MdmServerConfig

internal class SetMdmServerConfigUseCaseImpl(
    private val mdmServerConfigRepository: MdmServerConfigRepository,
): SetMdmServerConfigUseCase {

    override fun execute(config: MdmServerConfig) {

        Logger.verbose(TAG, "[execute] config=$config")
        val prevConnection = mdmServerConfigRepository.config.connection

        // Если в config изменился connection то запоминаем его в fallbackConnection
        if (prevConnection != config.connection) {
            Logger.verbose(TAG, "[execute] update fallbackConnection=$prevConnection")
            mdmServerConfigRepository.fallbackConnection = prevConnection
        }
        // The fallback is written before the config, so it still holds the old connection. When
        // the connection is unchanged, the existing fallback is left as it was.
        mdmServerConfigRepository.config = config
    }

    companion object {
        private const val TAG = "SetMdmServerConfigUseCaseImpl"
    }
}
