/*
 * Action whose Boolean argument is ignored; it asks kiosk mode to wipe recent tasks and passes the
 * result to AppUtils.requireOrThrow with WipeRecentTasksErrorFactory.
 */
package unnamed

class WipeRecentTasksAction(
    private val screenLockSupervisor: ScreenLockSupervisor
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        AppUtils.requireOrThrow(screenLockSupervisor.kioskMode.wipeRecentTasks(), WipeRecentTasksErrorFactory)
    }
}
