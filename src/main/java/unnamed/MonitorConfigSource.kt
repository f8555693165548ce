package unnamed

/**
 * The monitor config together with the MDM and socket server config sources (MonitorConfigProvider).
 */
interface MonitorConfigSource
