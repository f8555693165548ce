package unnamed

import ru.nortezo.mcc.log.domain.logger.Logger

/** On an Ayya device, hides and shows the settings app again at work profile provisioning (SettingsAppVisibilityToggler). */
interface ReenableAyyaSettingsAppTask {
    fun hideAndRestoreSettings(logger: Logger)
}
