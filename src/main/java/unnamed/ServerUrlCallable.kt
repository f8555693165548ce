/*
 * Posts the configured server URL to the view model as a ServerUrlEvent; the URL is null when the
 * config has no connection.
 */
package unnamed

import ru.nortezo.mcc.configuration.model.MdmServerConfig
import java.util.concurrent.Callable

internal class ServerUrlCallable(
    private val manager: UserAppsManagementViewModel,
    private val config: MdmServerConfig,
) : Callable<Unit> {

    override fun call() {
        val serverUrl = config.connection?.serverUrl

        manager.updateState(ServerUrlEvent(serverUrl))
    }
}
