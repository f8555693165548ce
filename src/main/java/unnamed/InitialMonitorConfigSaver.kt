/*
 * Hands the given initial monitor config to the repository as the user set-up config, unchanged
 * and without checks.
 */
package unnamed

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig

public class InitialMonitorConfigSaver(initialMonitorConfigRepository: InitialMonitorConfigRepository) : SetInitialMonitorConfigForUserSetUpUseCase {

    private val initialMonitorConfigRepository: InitialMonitorConfigRepository = initialMonitorConfigRepository
    public override fun saveUserSetUpConfig(config: InitialMonitorConfig) {
        this.initialMonitorConfigRepository.setUserSetUpConfig(config)
    }
}
