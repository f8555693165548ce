package unnamed

// Parked (not built): UpgradeLifecycleTask's constructor parameter and prepare() step whose task class exists
// nowhere: the unknown sources restore (the app rule resets, the network restrictions reset, the app restrictions
// clearing, the corporate app rules and the forbidden apps steps are in UpgradeLifecycleTask now). It ran after the
// resets, before the container event, its failure only logged.

class UpgradeLifecycleTask(
    private val restoreUnknownSourcesRestrictionTask: RestoreUnknownSourcesRestrictionTask,
) {
    override suspend fun prepare() {
        runCatching { restoreUnknownSourcesRestrictionTask.run() }
            .onSuccess {
                logger.writeLine("Unknown sources policy restored")
            }
            .onFailure {
                LogUtils.errorMessage(
                    "ERROR: Failed restore unknown sources policy: ",
                    it,
                    logger
                )
            }
    }
}
