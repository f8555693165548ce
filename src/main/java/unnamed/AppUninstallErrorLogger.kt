/*
 * Logs any failure during application uninstall processing at error level under the
 * AppEventsListener tag, with the throwable attached.
 */
package unnamed

internal object AppUninstallErrorLogger : Function1<Throwable, Unit> {
    override operator fun invoke(p1: Throwable) {
        LogDispatcher.error("AppEventsListener", "Error on application uninstall processing occurred: ", p1)
    }
}
