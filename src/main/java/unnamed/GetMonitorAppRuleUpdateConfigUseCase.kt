package unnamed

/** The agent's update named by a pending corporate app rule for the agent itself (null when there is none). */
interface GetMonitorAppRuleUpdateConfigUseCase {

    @Throws(VersionMismatchException::class)
    fun findPendingCorporateRule(): AppUpdateTarget?
}
