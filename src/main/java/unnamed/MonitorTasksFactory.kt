/*
 * Wires together the objects that bring the monitor up: a file-backed logger and a set of startup
 * tasks. Each method forwards its arguments, in order, to one concrete implementation and returns
 * the result typed as an interface. The class holds no state, so every call builds a new object.
 * Callers first build the smaller tasks here (default protection, event sending, installed event,
 * root-check reset, Knox Wi-Fi, timestamp and version saving) and then pass them into
 * createMonitorStartupTask, so the order of construction rests with the caller.
 */
package unnamed

import android.content.Context

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.log.domain.logger.Logger

class MonitorTasksFactory {

    /**
     * Each call opens a separate FileLogger, so a caller that wants one shared log must keep the
     * first result and pass it on to the other create methods.
     */
    fun createLogger(context: Context): Logger {
        return FileLogger(context, null, true)
    }

    /**
     * The ChangePolicyStateUseCase and ActivePolicyRepository come from
     * RestrictionsComponentsFactory, so the restrictions components must exist before this task
     * can be built.
     */
    fun createEnableDefaultProtectionTask(
        logger: Logger,
        screenPinningPolicy: ScreenPinningPolicy,
        wifiConfigLockdownPolicy: WifiConfigLockdownPolicy,
        multiUserPolicy: MultiUserPolicy,
        forbiddenAppsPolicy: ForbiddenAppsPolicy,
        sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
        activePolicyRepository: ActivePolicyRepository,
        changePolicyStateUseCase: ChangePolicyStateUseCase,
        monitorInfo: MonitorInfo
    ): EnableDefaultProtectionTask {
        return EnableDefaultProtectionTaskImpl(
            logger,
            screenPinningPolicy,
            wifiConfigLockdownPolicy,
            multiUserPolicy,
            forbiddenAppsPolicy,
            sourceHolderRepositoryFactory,
            activePolicyRepository,
            changePolicyStateUseCase,
            monitorInfo
        )
    }

    /**
     * The parameter is named universalEventQueue but typed as an EventDispatcher, and the task
     * wraps that dispatcher.
     */
    fun createEnableSendEventsTask(universalEventQueue: EventDispatcher): EnableSendEventsTask {
        return EnableSendEventsTaskImpl(universalEventQueue)
    }

    /**
     * Builds the task that receives the other tasks made here, such as the default-protection,
     * send-events, installed-event, root-check, Knox Wi-Fi, timestamp and version tasks, along
     * with presenters and use cases. It is called last, and each argument goes to the
     * MonitorStartupTask constructor in the same position.
     */
    fun createMonitorStartupTask(
        logger: Logger,
        grayScreenPresenter: GrayScreenPresenter,
        backgroundPresenter: BackgroundPresenter,
        rebootDeviceUseCase: RebootDeviceUseCase,
        wipeDeviceUseCase: WipeDeviceUseCase,
        enableDefaultProtectionTask: EnableDefaultProtectionTask,
        enableSendEventsTask: EnableSendEventsTask,
        getPhaseCaptionUseCase: PhaseLabelFormatter,
        knoxInfo: KnoxInfo,
        updateMonitorInstallationTimeTask: TimestampUpdater,
        sendMonitorInstalledEventTask: SendMonitorInstalledEventTask,
        setDefaultRootCheckConfigTask: SetDefaultRootCheckConfigTask,
        setKnoxWifiAutomaticConnectionTask: SetKnoxWifiAutomaticConnectionTask,
        setPhaseUseCase: SetPhaseUseCase,
        startMonitorServiceUseCase: StartMonitorServiceUseCase,
        writeVersionToUpgradePrefsTask: WriteVersionToUpgradePrefsTask,
        startUniversalEventQueueUseCase: StartUniversalEventQueueUseCase
    ): MonitorStartupTask {
        return MonitorStartupTask(
            logger,
            grayScreenPresenter,
            backgroundPresenter,
            rebootDeviceUseCase,
            wipeDeviceUseCase,
            enableDefaultProtectionTask,
            enableSendEventsTask,
            getPhaseCaptionUseCase,
            knoxInfo,
            updateMonitorInstallationTimeTask,
            sendMonitorInstalledEventTask,
            setDefaultRootCheckConfigTask,
            setKnoxWifiAutomaticConnectionTask,
            setPhaseUseCase,
            startMonitorServiceUseCase,
            writeVersionToUpgradePrefsTask,
            startUniversalEventQueueUseCase
        )
    }

    /**
     * The sender combines MonitorInfo with the universal event use case.
     */
    fun createSendMonitorInstalledEventTask(
        logger: Logger,
        monitorInfo: MonitorInfo,
        sendUniversalEventUseCase: SendUniversalEventUseCase
    ): SendMonitorInstalledEventTask {
        return MonitorInstalledEventSender(logger, monitorInfo, sendUniversalEventUseCase)
    }

    fun createSetKnoxWifiAutomaticConnectionTask(
        context: Context,
        knoxInfo: KnoxInfo
    ): SetKnoxWifiAutomaticConnectionTask {
        return SetKnoxWifiAutomaticConnectionTaskImpl(
            context,
            knoxInfo,
        )
    }

    fun createSetDefaultRootCheckConfigTask(
        setRootCheckConfigUseCase: SetRootCheckConfigUseCase
    ): SetDefaultRootCheckConfigTask {
        return RootCheckConfigResetter(setRootCheckConfigUseCase)
    }

    /**
     * The LastSeenTimestampUpdater made from the ProvisioningStateSource is what
     * createMonitorStartupTask takes as updateMonitorInstallationTimeTask.
     */
    fun createTimestampUpdater(
        repo: ProvisioningStateSource
    ): TimestampUpdater {
        return LastSeenTimestampUpdater(repo)
    }

    /**
     * Pairs MonitorInfo with the config repository, so the version can be written through
     * MonitorConfigRepository.
     */
    fun createWriteVersionToUpgradePrefsTask(
        logger: Logger,
        monitorInfo: MonitorInfo,
        monitorConfigRepository: MonitorConfigRepository
    ): WriteVersionToUpgradePrefsTask {
        return MonitorVersionSaver(
            logger,
            monitorInfo,
            monitorConfigRepository
        )
    }
}
