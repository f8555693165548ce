/*
 * Applies and removes app rules taken from assignable holders, picking the corporate or public use
 * case from the rule's flag, and pushes each rule whose use case returned normally into a subject
 * that batches them for a follow-up start call. For corporate rules under an active kiosk lock,
 * the rule's package is first taken out of the multi-app kiosk config, and the saved config is
 * re-applied in a finally block whether or not the rule change threw. The saved config lives in
 * one mutable field shared by maybeRemoveAppFromKioskConfig and restoreAppInKioskConfig, so the
 * two must run as a pair in that order.
 */
package unnamed

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.screenlock.domain.model.KioskSettings
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

class AppRuleApplicator(
    private val advancedDeviceInfo: AdvancedDeviceInfo,
    private val applyCorporateAppRuleUseCase: ApplyCorporateAppRuleUseCase,
    private val applyPublicAppRuleUseCase: ApplyPublicAppRuleUseCase,
    private val assignableAppRuleToDomainAppRuleMapper: AppRuleMapper,
    private val removeAppRuleUseCase: AppRuleHandler,
    private val maybeStartKnoxContainerAppsPollingUseCase: SourceRepository<Boolean, Single<Unit>>,
    val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    private val getCurrentKioskScreenLockConfigUseCase: GetCurrentKioskScreenLockConfigUseCase,
    private val checkIsKioskScreenLockActiveUseCase: CheckIsKioskScreenLockActiveUseCase,
    private val lockScreenUseCase: LockScreenUseCase,
) : Applicator {

    /**
     * Receives a rule only after its apply or remove use case returned without throwing; the chain
     * built in init is its only consumer.
     */
    private val ruleSubject = PublishSubject.create<AppRule>()
    /**
     * Written by maybeRemoveAppFromKioskConfig before its package and settings-type checks, so it
     * is saved even when nothing gets changed; read back by restoreAppInKioskConfig.
     */
    private var savedKioskConfig: ScreenLockConfig.Kiosk? = null

    /**
     * Each one-second window's succeeded rules, when there are any, start the Knox container apps
     * polling (or process the container's state) on the computation scheduler. An error ends this
     * subscription, so later rules are no longer batched.
     */
    init {
        ruleSubject
            .buffer(1, TimeUnit.SECONDS, Schedulers.computation())
            .filter { rules -> rules.isNotEmpty() }
            .concatMapSingle { maybeStartKnoxContainerAppsPollingUseCase.start(true) }
            .observeOn(Schedulers.io())
            .subscribeBy(onError = ::logError)
    }

    private fun logError(it: Throwable) {
        AppLogger.error("AppRuleApplicator", "Failed to remove local source rules", it)
    }

    companion object {
        const val INITIAL = 0
    }

    override fun onStart(holder: AssignableHolder) {
    }

    /**
     * Only the first assignable is used; an empty list or a different assignable type throws
     * before any kiosk change is made.
     */
    override fun apply(holder: AssignableHolder, containerSource: AssignableHolder?) {
        AppLogger.debug("AppRuleApplicator", "Apply $holder, miuiOptimization: ${advancedDeviceInfo.miuiOptimization}")
        val assignable = holder.assignables.first() as AssignableAppRule
        val rule = assignableAppRuleToDomainAppRuleMapper.map(assignable)

        // A kiosk config failure is logged and swallowed, so the rule is still applied.
        try {
            if (rule.isCorporate) maybeRemoveAppFromKioskConfig(holder)
        } catch (t: Throwable) {
            AppLogger.error("AppRuleApplicator", "[set] Lock screen config change failed", t)
        }

        try {
            // runBlocking holds the calling thread until the suspend call ends; a failure is
            // rethrown to the caller after the finally block, and onNext runs only on success.
            runCatching {
                runBlocking {
                    if (rule.isCorporate) {
                        applyCorporateAppRuleUseCase.apply(rule)
                    } else {
                        // Проверка ожидающих правил создаётся, но нигде не вызывается
                        PendingRuleCheck(this@AppRuleApplicator, rule)
                        applyPublicAppRuleUseCase.apply(rule)
                    }
                }
            }.fold(
                onSuccess = { ruleSubject.onNext(rule) },
                onFailure = { throw it }
            )
        } finally {
            // Runs on success and failure alike; restore errors are only logged, so they never
            // replace an exception from the apply step.
            try {
                if (rule.isCorporate) restoreAppInKioskConfig()
            } catch (t: Throwable) {
                AppLogger.error("AppRuleApplicator", "[set] Failed to restore screen lock config", t)
            }
        }
    }

    /**
     * Same sequence as apply, but both corporate and public rules go through the one remove
     * handler; successful removals also feed ruleSubject, so they trigger the batched start too.
     */
    override fun remove(holder: AssignableHolder) {
        val assignable = holder.assignables.first() as AssignableAppRule
        val rule = assignableAppRuleToDomainAppRuleMapper.map(assignable)

        try {
            if (rule.isCorporate) maybeRemoveAppFromKioskConfig(holder)
        } catch (t: Throwable) {
            AppLogger.error("AppRuleApplicator", "[remove] Lock screen config change failed", t)
        }

        try {
            runCatching { runBlocking { removeAppRuleUseCase.handleAppRule(rule) } }
                .fold(
                    onSuccess = { ruleSubject.onNext(rule) },
                    onFailure = { throw it }
                )
        } finally {
            try {
                if (rule.isCorporate) restoreAppInKioskConfig()
            } catch (t: Throwable) {
                AppLogger.error("AppRuleApplicator", "[remove] Failed to restore screen lock config", t)
            }
        }
    }

    /**
     * Временно удаляет приложение правила из kiosk конфигурации,
     * исходная конфигурация сохраняется для последующего восстановления
     */
    fun maybeRemoveAppFromKioskConfig(holder: AssignableHolder) {
        AppLogger.info("AppRuleApplicator", "[maybeRemoveAppFromKioskConfig]")

        // Returns before capturing the config, so savedKioskConfig keeps whatever value it had
        // before.
        if (!checkIsKioskScreenLockActiveUseCase()) {
            return
        }

        val currentKioskConfig = getCurrentKioskScreenLockConfigUseCase.getKioskConfig()
        savedKioskConfig = currentKioskConfig

        val assignable = holder.assignables.first() as AssignableAppRule
        val packageName = assignable.uid

        if (packageName == "ru.nortezo.mcc") {
            // Собственное приложение из kiosk конфигурации не удаляем
            return
        }

        // Only multi-app settings carry the app lists to filter; otherwise nothing is changed,
        // though the config was already saved above.
        if (currentKioskConfig == null || currentKioskConfig.settings !is KioskSettings.MultiApp) {
            return
        }

        // filterNot drops every occurrence of the package: ["a", "b", "a"] without "a" gives
        // ["b"].
        val updatedLaunchableApps = currentKioskConfig.settings.launchableApplications
            .filterNot { it == packageName }

        val updatedLockSettings = currentKioskConfig.settings.kioskLockSettings
            .let { lockSettings ->
                lockSettings.copy(permittedApplications = lockSettings.permittedApplications.filterNot { it == packageName })
            }

        // A temporary copy is applied while the original stays in savedKioskConfig for restoring.
        val tempConfig = currentKioskConfig.copy(
            settings = currentKioskConfig.settings.copy(
                launchableApplications = updatedLaunchableApps,
                lockSettings = updatedLockSettings
            )
        )

        lockScreenUseCase.execute(tempConfig)
    }

    fun restoreAppInKioskConfig() {
        if (!checkIsKioskScreenLockActiveUseCase()) {
            return
        }

        // If no config was ever captured, there is nothing to restore.
        val currentKioskConfig = savedKioskConfig ?: return

        // Only a multi-app config is re-applied, matching the only case in which
        // maybeRemoveAppFromKioskConfig changes anything.
        if (currentKioskConfig.settings is KioskSettings.MultiApp) {
            AppLogger.debug("AppRuleApplicator", "[restoreAppInKioskConfig] Restoring original config")
            lockScreenUseCase.execute(currentKioskConfig)
        }
    }
}
