package unnamed

/** Installs the agent's update the target names. */
interface UpdateMonitorUseCase {

    fun onResult(am: AppUpdateTarget)
}
