package unnamed

/**
 * Exports the log files into one archive and delivers it to the log server.
 */
interface ExportLogsDelivery {
    fun deliver()
}
