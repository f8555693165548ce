/*
 * Logs any Throwable passed to it under the MonitorInfoViewModel tag and does not rethrow it.
 */
package unnamed

val KioskCheckErrorHandler: (Throwable) -> Unit = {
    MonitorLogger.log("MonitorInfoViewModel", "[checkKioskAvailable] Unexpected error occurred: $it")
}
