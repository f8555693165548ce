package unnamed

// Parked (not built): UpgradeLifecycleTask's constructor parameters and prepare() steps whose task classes
// belong to parts not in the build yet (app rules and restrictions: UserManagedAppRulesReset (KnoxAppRuleResetter's step is in UpgradeLifecycleTask now),
// CorporateAppRuleCreator's step is in UpgradeLifecycleTask now (ClearAppRestrictionsAction's step is in UpgradeLifecycleTask now); NetworkRestrictionsResetter; the unknown sources
// restore, whose class exists nowhere; ForbiddenAppsGuard's step is in UpgradeLifecycleTask now). They ran, in this order, between the holders migration and the
// container event, each failure only logged.

class UpgradeLifecycleTask(
    private val maybeResetUserManagedAppRulesTask: SuspendAction,
    private val maybeResetNetworkRestrictionsTask: MaybeResetNetworkRestrictionsTask,
    private val restoreUnknownSourcesRestrictionTask: RestoreUnknownSourcesRestrictionTask,
) {
    override suspend fun prepare() {
        runCatching { maybeResetUserManagedAppRulesTask.run() }
            .onFailure {
                LogUtils.errorMessage(
                    "WARNING: Failed to reset user managed app rule holders: ",
                    it,
                    logger
                )
            }
        runCatching { maybeResetNetworkRestrictionsTask.run() }
            .onFailure {
                LogUtils.errorMessage(
                    "WARNING: Failed to reset network restrictions holders: ",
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
