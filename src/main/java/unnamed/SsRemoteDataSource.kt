package unnamed

import ru.nortezo.mcc.events.data.datasource.UniversalEventRemoteDataSource

/**
 * The universal-event sink that sends through the socket server (queued commands), beside the MDM
 * server's [UniversalEventDataSource].
 */
interface SsRemoteDataSource : UniversalEventRemoteDataSource
