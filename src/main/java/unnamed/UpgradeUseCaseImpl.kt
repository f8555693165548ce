/*
 * Decides whether to enter the upgrade phase. It compares the built-in app version with the last
 * recorded monitor version and posts PhaseChanged(Upgrade) on the event bus only when the built-in
 * version orders higher.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppVersion
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

class UpgradeUseCaseImpl(
    private val interactor: JobHolder,
    private val monitorConfigRepository: MonitorConfigRepository,
    private val monitorInfo: MonitorInfo
) : UpgradeUseCase {

    companion object {}

    override fun execute() {
        Logger2.verbose("UpgradeUseCaseImpl", "[execute]")
        // Reset and stop run before the version check, so they happen even when no upgrade event
        // follows.
        monitorInfo.reset()
        monitorInfo.stop()

        val currentVersion = AppVersion("8.3.0.5", 8030005)
        val lastMonitorVersion = monitorConfigRepository.lastMonitorVersion

        Logger2.info("UpgradeUseCaseImpl", "currentVersion=$currentVersion, lastMonitorVersion=$lastMonitorVersion")

        // Returns without posting when the stored version equals or exceeds the built-in one under
        // AppVersion's ordering.
        if (currentVersion <= lastMonitorVersion) return

        Injector.eventBus.post(MonitorEvent.PhaseChanged(MonitorLifecyclePhase.Upgrade))
    }
}
