package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class ScreenLockSettingsResolverImpl(
    private val apiResolutionFactory: FrameworkApiResolver3,
    private val defaultScreenLockSettingsSupervisor: ScreenLockSettingsApplier2,
    private val knoxScreenLockSettingsSupervisor: ScreenLockSettingsApplier2,
    private val ownerScreenLockSettingsSupervisor: ScreenLockSettingsApplier2
) : ResolutionStrategyProvider {

    /**
     * Owner and Knox supervisors are the candidates. The default supervisor is passed as both the
     * default and the fallback implementation, so both of those paths name the same object.
     */
    override fun resolve(strategy: FrameworkApiResolutionStrategy): ScreenLockSettingsApplier2 {
        return apiResolutionFactory.resolve(
            ownerScreenLockSettingsSupervisor,
            knoxScreenLockSettingsSupervisor,
            defaultScreenLockSettingsSupervisor,
            defaultScreenLockSettingsSupervisor,
            strategy
        ) as ScreenLockSettingsApplier2
    }
}
