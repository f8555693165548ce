package unnamed

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig

/**
 * Keeps the configuration the user's set-up fetched (`InitialMonitorConfigSaver`).
 */
interface SetInitialMonitorConfigForUserSetUpUseCase {
    fun saveUserSetUpConfig(config: InitialMonitorConfig)
}
