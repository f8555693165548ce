/*
 * Swaps the connection in the current MDM server config for the given one and hands the result on.
 * It reads the config through the global AppComponentHolder's configuration component, copies it
 * with the new connection, and passes the copy to the token component's execute.
 */
package unnamed

import kotlin.Unit
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

class MdmServerConnectionUpdater(
    private val receiver: FcmCommandHandler
) : (ServerConnection) -> Unit {

    override fun invoke(connection: ServerConnection) {
        val commandNone = FcmCommandHandler.NONE
        val appComponentHolder = AppComponentHolder.instance
        val configurationComponent = appComponentHolder.configurationComponent
        val displayComponent = configurationComponent.displayComponent
        // The !! throws NullPointerException when no config is present, so this must run only
        // after one has been set.
        val currentConfig: MdmServerConfig = displayComponent.getConfig()!!
        val updatedConfig = currentConfig.copy(connection)
        configurationComponent.tokenComponent.execute(updatedConfig)
    }
}
