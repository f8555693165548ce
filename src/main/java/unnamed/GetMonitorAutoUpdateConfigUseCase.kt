package unnamed

/** The agent's update named by the server's auto-update config, when it is newer than the installed agent. */
interface GetMonitorAutoUpdateConfigUseCase {

    @Throws(VersionMismatchException::class)
    fun checkForUpdate(): AppUpdateTarget
}
