package unnamed

/**
 * Holds the monitor info (MonitorInfoHolder); it declares no members of its own.
 */
interface MonitorInfoSource
