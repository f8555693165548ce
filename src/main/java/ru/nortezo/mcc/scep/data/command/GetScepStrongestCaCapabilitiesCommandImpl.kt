/*
 * Fetches the SCEP server's CA capabilities through a jscep client mapped from the config and
 * returns the name of the strongest signature algorithm they advertise.
 */
package ru.nortezo.mcc.scep.data.command

import ru.nortezo.mcc.scep.data.mapper.ScepServerConfigToJscepClientMapper
import ru.nortezo.mcc.scep.model.ScepServerConfig
import unnamed.GetScepStrongestCaCapabilitiesCommand
import unnamed.Logger

class GetScepStrongestCaCapabilitiesCommandImpl(
    private val scepServerConfigToJscepClientMapper: ScepServerConfigToJscepClientMapper
) : GetScepStrongestCaCapabilitiesCommand {

    companion object {
        private const val TAG = "GetScepStrongestCaCapabilitiesCommandImpl"
    }

    override fun execute(scepServerConfig: ScepServerConfig): String {
        Logger.debug(TAG, "[execute]")

        // A new client is mapped on each call, so the capabilities are requested afresh every
        // time.
        return scepServerConfigToJscepClientMapper
            .map(scepServerConfig)
            .caCapabilities
            .strongestSignatureAlgorithm
    }
}
