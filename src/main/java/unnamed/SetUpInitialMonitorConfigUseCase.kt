package unnamed

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.usersetup.domain.model.SetUpConfig

/**
 * Fetches and keeps the initial configuration for the user's set-up (`SetUpInitialMonitorConfigImpl`).
 */
interface SetUpInitialMonitorConfigUseCase {
    fun setUpMonitor(setUpConfig: SetUpConfig): InitialMonitorConfig
}
