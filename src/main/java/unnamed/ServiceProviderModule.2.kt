package unnamed

import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.MonitorInfo

// Parked members of ServiceProviderModule (not built): KnoxContainerLifecycleHandler is out (its file is the set-up part's) and takes
// `MaybeStartKnoxContainerAppsPollingUseCase`, written nowhere; `Reporter` (the shortcut handler) is written nowhere.
// (The container apps observer's factory is built in ServiceProviderModule.kt.)
class ServiceProviderModule {

    /**
     * Despite the name, this builds a KnoxContainerLifecycleHandler. Named arguments keep each
     * dependency in its matching slot if the constructor's parameter order changes.
     */
    fun provideAssignableProcessor(
        assignableQueue: AssignableQueue,
        assignableSupervisor: AssignableScheduler,
        eventBus: EventBus,
        maybeStartKnoxContainerAppsPollingUseCase: MaybeStartKnoxContainerAppsPollingUseCase,
        stopObservingContainerAppsStateUseCase: SourceProcessor,
        maybeResetAppRuleHoldersUseCase: StorageHandle,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory,
    ): KnoxContainerLifecycleHandler {
        return KnoxContainerLifecycleHandler(
            assignableQueue = assignableQueue,
            assignableSupervisor = assignableSupervisor,
            eventBus = eventBus,
            maybeStartKnoxContainerAppsPollingUseCase = maybeStartKnoxContainerAppsPollingUseCase,
            stopObservingContainerAppsStateUseCase = stopObservingContainerAppsStateUseCase,
            maybeResetAppRuleHoldersUseCase = maybeResetAppRuleHoldersUseCase,
            sourceHolderRepositoryFactory = sourceHolderRepositoryFactory,
            processedHolderRepositoryFactory = processedHolderRepositoryFactory,
        )
    }

    /**
     * Returns a Reporter. Its constructor arguments are positional, so keep their order in step
     * with the constructor.
     */
    fun provideShortcutHandler(
        screenLockConfigRepository: ScreenLockConfigRepository,
        shortcutRepository: ShortcutRepository,
        shortcutSupervisor: ShortcutSupervisor,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        assignableQueue: AssignableQueue,
    ): Reporter {
        return Reporter(
            screenLockConfigRepository,
            shortcutRepository,
            shortcutSupervisor,
            sourceHolderRepositoryFactory,
            assignableQueue
        )
    }
}
