/*
 * Sets, for the Calendar entry of the container manager's RCP policy, whether the sanitize, export
 * and import data-sync policies may be changed. All three settings take the same canWrite value.
 */
package unnamed

/**
 * The calendar data-sync entry's setter over the holder's container manager.
 */
internal class CalendarSyncPolicyFunction(
    private val holder: DevicePolicyHolder
) : (Boolean, Boolean) -> Unit {
    override fun invoke(canWrite: Boolean, canContext: Boolean) {
        val r = holder.knoxContainerManager().rcpPolicy
        r.setAllowChangeDataSyncPolicy(
            listOf("Calendar"),
            "knox-sanitize-data",
            canWrite
        )
        r.setAllowChangeDataSyncPolicy(
            listOf("Calendar"),
            "knox-export-data",
            canWrite
        )
        r.setAllowChangeDataSyncPolicy(
            listOf("Calendar"),
            "knox-import-data",
            canWrite
        )
    }
}
