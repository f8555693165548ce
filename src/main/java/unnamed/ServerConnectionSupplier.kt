package unnamed

import ru.nortezo.mcc.serverconnection.domain.repository.ServerConnectionRepository

/**
 * The component that hands out the server connection repository.
 */
interface ServerConnectionSupplier {
    fun getConnectionRepository(): ServerConnectionRepository
}
