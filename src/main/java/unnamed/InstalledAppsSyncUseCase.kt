package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory

class InstalledAppsSyncUseCase(
    private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    private val assignableAppRuleToDomainAppRuleMapper: AppRuleMapper,
    private val domainAppRuleToInstalledAppMapper: StorageSource,
    private val findChangedAppsUseCase: AppRuleUpdater2,
    private val getInstalledAppsUseCase: InstalledAppsProvider,
    private val maybeResetAffectedAppRulesUseCase: ChangedAppsUseCase,
) : CheckAppRuleHoldersUseCase {

    override fun execute(force: Boolean): Single<Unit> {
        // Nothing runs until the returned Single is subscribed, and force is captured for that
        // run.
        return Single.just(Unit)
            .g(CrashHandler.INSTANCE)
            .e(AppRuleApplyAction(this, force))
            .e(CallbackDispatcher(this, 4))
    }

    companion object {
        const val VERSION = 0
    }
}
