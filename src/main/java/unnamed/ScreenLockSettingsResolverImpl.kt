/*
 * Picks one of three screen lock settings supervisors for a strategy by handing them, with the
 * strategy, to FrameworkApiResolver3 and casting its answer back. The default supervisor fills two
 * argument slots, so two of the resolver's cases share it. A result of another type fails the cast
 * with ClassCastException.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class ScreenLockSettingsResolverImpl(
    private val apiResolutionFactory: FrameworkApiResolver3,
    private val defaultScreenLockSettingsSupervisor: ScreenLockSettingsSupervisor,
    private val knoxScreenLockSettingsSupervisor: ScreenLockSettingsSupervisor,
    private val ownerScreenLockSettingsSupervisor: ScreenLockSettingsSupervisor
) : ResolutionStrategyProvider {

    override fun resolve(strategy: FrameworkApiResolutionStrategy): ScreenLockSettingsSupervisor {
        return apiResolutionFactory.resolve(
            ownerScreenLockSettingsSupervisor,
            knoxScreenLockSettingsSupervisor,
            defaultScreenLockSettingsSupervisor,
            defaultScreenLockSettingsSupervisor,
            strategy
        ) as ScreenLockSettingsSupervisor
    }
}
