/*
 * Holds the screen-lock settings: the apps that can be launched, the other allowed apps and the
 * enabled features. allPermittedApps merges the launchable and allowed apps with the monitor
 * package into one list with no duplicates.
 */
package ru.nortezo.mcc.screenlock.domain.model

data class ScreenLockSettings(
    val launchableApplications: LaunchableApplications = monitorOnly,
    val permittedApplications: List<String> = emptyList(),
    val permittedFeatures: List<ScreenLockFeature> = emptyList(),
) {
    sealed class LaunchableApplications {
        data class SingleApp(val launchableApp: String) : LaunchableApplications()
        data class MultiApp(val launchableApps: List<String>) : LaunchableApplications()
    }

    /**
     * An MCC app is always permitted. The LaunchableApplications
     * additional entry duplicates it if no other value is set.
     */
    val allPermittedApps: List<String>
        get() = (launchableApplications.asList() + permittedApplications).plus(MONITOR_UID)
            .distinct()

    /**
     * Turns either variant into a plain list so it can be concatenated; SingleApp("a") gives
     * ["a"], and MultiApp(["a","b"]) gives its own list.
     */
    private fun LaunchableApplications.asList(): List<String> =
        when (this) {
            is LaunchableApplications.SingleApp -> listOf(launchableApp)
            is LaunchableApplications.MultiApp -> launchableApps
        }

    companion object {
        private const val MONITOR_UID = "ru.nortezo.mcc"

        /**
         * As a getter, this builds a new SingleApp on each access, but data-class equality still
         * makes every result equal.
         */
        val monitorOnly: LaunchableApplications get() = LaunchableApplications.SingleApp(MONITOR_UID)
    }
}
