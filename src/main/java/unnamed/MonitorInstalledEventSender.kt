/*
 * Reports an app-install event built from fixed attributes and the monitor's name. The order is:
 * log, release the monitor info, read its name, reset and stop it, build the attributes, then send
 * a container or plain install event according to the pause flag.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.events.domain.model.EventAppInstall
import ru.nortezo.mcc.events.domain.model.EventAppInstallToContainer
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.model.data.AppAttributesFullData
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.log.domain.logger.Logger

/** Отправляет событие об установке монитора на устройство. */
class MonitorInstalledEventSender(
    private val logger            : Logger,
    private val monitorInfo       : MonitorInfo,
    private val sendUniversalEventUseCase: SendUniversalEventUseCase
) : SendMonitorInstalledEventTask {

    override fun sendInstalledEvent() {
        logger.writeLine("Send monitor installed event")

        monitorInfo.release()
        val label = monitorInfo.name

        with(monitorInfo) {
            reset()
            stop()
        }

        // Every attribute except the name is fixed in code, including the version code and version
        // name.
        val appAttributes = AppAttributesFullData(
            uid          = "ru.nortezo.mcc",
            name         = label,
            version_code = 8030005,
            version_name = "8.3.0.5",
            type         = AppRuleType.CORPORATE.v,
            enabled      = 1,
            can_disable  = 0,
            can_delete   = 0,
            is_managed   = 1)

        // isPaused is read only after reset and stop, so it reflects the state those calls leave
        // behind.
        val event: UniversalEvent =
            if (monitorInfo.isPaused) EventAppInstallToContainer(appAttributes)
            else                      EventAppInstall(appAttributes)

        sendUniversalEventUseCase.execute(event)
    }
}
