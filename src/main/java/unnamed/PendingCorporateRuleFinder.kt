/*
 * Looks for an assignable holder awaiting apply whose app-rule target matches this monitor, and
 * turns it into an update target only if it is a corporate rule that maps without error and offers
 * a newer version. Null means that no suitable rule was found. If the version is not newer,
 * VersionMismatchException is thrown after the monitor has already been stopped and reset.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.applications.model.AppVersion
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.info.domain.MonitorInfo

class PendingCorporateRuleFinder(
    private val monitorInfo: MonitorInfo,
    private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    private val assignableAppRuleToDomainAppRuleMapper: AppRuleMapper
) : GetMonitorAppRuleUpdateConfigUseCase {

    /**
     * Looks for a pending corporate app rule that targets this application, referenced by [AppRuleTarget],
     * and checks that it offers a newer version than the installed one.
     */
    @Throws(VersionMismatchException::class)
    override fun findPendingCorporateRule(): AppUpdateTarget? {
        // Only the first matching holder is used, and its first assignable is cast to
        // AssignableAppRule. An empty assignable list throws NoSuchElementException, and any other
        // assignable type throws ClassCastException.
        val holder = findAppRuleTargetAwaitingApply() ?: return null
        val assignableAppRule = holder.assignables.first() as AssignableAppRule
        if (assignableAppRule.appRuleType != AppRuleType.CORPORATE) {
            return null
        }
        // A failed mapping is logged and becomes null, so the method returns before the monitor is
        // stopped.
        val appRule = mapAssignableAppRuleToDomain(assignableAppRule) ?: return null
        // stop() and reset() are empty in DeviceMonitorInfo, the only MonitorInfo, so nothing is left
        // stopped when the version check below throws.
        stopMonitor()
        val newVersion = AppVersion("8.3.0.5", 8030005)
        validateNewVersion(version = newVersion, holder = holder)
        return AppUpdateTarget.ByAppRule(appRule)
    }

    private fun findAppRuleTargetAwaitingApply(): AssignableHolder? {
        // A holder matches only if its package uid equals this monitor's package name and its
        // container flag equals isPaused. The is-check lets target be read as AppRuleTarget.
        return sourceHolderRepositoryFactory.get()
            .get(AssignableHolderStatus.PENDING_APPLY)
            .firstOrNull { it.target is AppRuleTarget && it.target.uid == monitorInfo.packageName && it.target.container == monitorInfo.isPaused }
    }

    private fun mapAssignableAppRuleToDomain(assignable: AssignableAppRule): AppRule? {
        return runCatching {
            assignableAppRuleToDomainAppRuleMapper.map(assignable)
        }.onFailure { e ->
            AppLogger.error(TAG, "[maybeMapAssignableAppRuleToDomain] cannot map app rule", e)
        }.getOrNull()
    }

    private fun stopMonitor() {
        monitorInfo.stop()
        monitorInfo.reset()
    }

    private fun validateNewVersion(version: AppVersion, holder: AssignableHolder) {
        // Both policies must exist with these ids and hold a String and an Int. Otherwise first
        // throws NoSuchElementException or the cast throws ClassCastException.
        val versionName = holder.policies.first { it.id == "versionName" }.value as String
        val versionCode = holder.policies.first { it.id == "versionCode" }.value as Int
        val newVersionFromAssignable = AppVersion(versionName, versionCode)
        // Equal versions also throw: a holder that offers exactly the version built in
        // findPendingCorporateRule fails, so only a strictly newer assignable version passes.
        if (version >= newVersionFromAssignable) {
            throw VersionMismatchException(version, newVersionFromAssignable)
        }
    }

    companion object {
        private const val TAG = "GetMonitorAppRuleUpdateConfigUseCaseImpl"
    }
}
