package unnamed

// Parked (not built): UpgradeLifecycleTask's constructor parameters and prepare() steps whose task classes
// belong to parts not in the build yet (app rules and restrictions: KnoxAppRuleResetter,
// UserManagedAppRulesReset's and CorporateAppRuleCreator's step is in UpgradeLifecycleTask now (ClearAppRestrictionsAction's step is in UpgradeLifecycleTask now); NetworkRestrictionsResetter's and UserManagedAppRulesReset's steps are in UpgradeLifecycleTask now, after the holders migration; the unknown sources
// restore, whose class exists nowhere; ForbiddenAppsGuard's step is in UpgradeLifecycleTask now). They ran, in this order, between the holders migration and the
// container event, each failure only logged.

class UpgradeLifecycleTask(
    private val maybeResetAppRulesOnKnoxContainerRecreationTask: MaybeResetAppRulesOnKnoxContainerRecreationTask,
    private val restoreUnknownSourcesRestrictionTask: RestoreUnknownSourcesRestrictionTask,
) {
    override suspend fun prepare() {
        runCatching { maybeResetAppRulesOnKnoxContainerRecreationTask.run() }
            .onFailure {
                LogUtils.errorMessage(
                    "WARNING: Failed to reset knox container app rule holders: ",
                    it,
                    logger
                )
            }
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
