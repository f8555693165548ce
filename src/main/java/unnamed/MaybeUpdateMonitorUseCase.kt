package unnamed

/** Updates the agent when an app rule or the auto-update config offers a newer version. */
interface MaybeUpdateMonitorUseCase {

    fun maybeUpdate(autoUpdateOnly: Boolean)
}
