/*
 * Returns the signature algorithm string that the capabilities command computes for a SCEP server
 * config, logging each call under the use case's debug tag.
 */
package unnamed

import ru.nortezo.mcc.scep.model.ScepServerConfig

class ScepSignatureAlgorithmResolver(
    private val capabilitiesCommand: GetScepStrongestCaCapabilitiesCommand
) : GetScepStrongestSignatureAlgorithmUseCase {
    override fun execute(scepServerConfig: ScepServerConfig): String {
        AppLogger.debug("GetScepStrongestSignatureAlgorithmUseCaseImpl", "[execute]")
        return capabilitiesCommand.execute(scepServerConfig)
    }

    companion object {
    }
}
