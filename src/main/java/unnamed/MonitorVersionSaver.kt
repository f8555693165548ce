/*
 * Stops and then resets the monitor info, logs the version, and records it as the last monitor
 * version in the config repository.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppVersion
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.log.domain.logger.Logger

public class MonitorVersionSaver(logger: Logger, monitorInfo: MonitorInfo, monitorConfigRepository: MonitorConfigRepository) : WriteVersionToUpgradePrefsTask {

    private val logger: Logger = logger
    private val monitorInfo: MonitorInfo = monitorInfo
    private val monitorConfigRepository: MonitorConfigRepository = monitorConfigRepository
    public override fun execute() {
        (this.monitorInfo).stop()
        (this.monitorInfo).reset()
        // The version name and code are constants in code, not read from the installed package at
        // run time.
        var version = AppVersion("8.3.0.5", 8030005)
        this.logger.writeLine("Save monitor version: $version")
        this.monitorConfigRepository.lastMonitorVersion = version
    }
}
