/*
 * Sends an MDM connection error, with the configured server URL, to a newly created event client,
 * and only when shouldReport is true.
 */
package unnamed

import ru.nortezo.mcc.serverconnection.domain.model.ServerType

class ConnectionErrorReporter(
    private val service: MdmRequestRepositoryImpl,
    private val shouldReport: Boolean,
    private val cause: Throwable,
) : () -> Unit {

    override fun invoke() {
        if (shouldReport) {
            // A missing connection config gives an empty URL, and the error is still reported.
            val url = service.getServerConfig().connection?.serverUrl.orEmpty()
            with((AppComponentHolder.instance.getComponent() as LifecycleComponent).createEventClient()) {
                registerConnectionError(ServerType.MDM, url, cause)
            }
        }
    }
}
