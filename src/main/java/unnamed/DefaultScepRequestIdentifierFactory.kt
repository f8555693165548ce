/*
 * Builds a SCEP request identifier from a server config, keyed by the connection's server URL and
 * holding a SHA-256 hash of the challenge, with a debug log before and after.
 */
package unnamed

import ru.nortezo.mcc.scep.model.ScepRequestIdentifier
import ru.nortezo.mcc.scep.model.ScepServerConfig

class DefaultScepRequestIdentifierFactory : CreateScepRequestIdentifierUseCase {

    override fun execute(scepServerConfig: ScepServerConfig): ScepRequestIdentifier {
        AppLogger.debug("CreateDefaultScepRequestIdentifierUseCaseImpl", "[execute]")

        // Only the hashed challenge goes into the identifier, never the raw one.
        return ScepRequestIdentifier(
            key = scepServerConfig.connection.serverUrl,
            challengeHash = scepServerConfig.challenge.sha256()
        ).also {
            AppLogger.debug("CreateDefaultScepRequestIdentifierUseCaseImpl", "[execute] created identifier=$it")
        }
    }
}
