package unnamed

/**
 * The screen-lock checks the telephony component hands its call-state processor (Injector reads
 * them from the screen-lock component).
 */
interface LogModule {
    fun screenLockChecker(): ScreenLockChecker

    fun kioskScreenLockChecker(): CheckIsKioskScreenLockActiveUseCase

    /** The screen lock and unlock the password change supervisor runs (SettingsComponentImpl). */
    fun getLockScreenUseCase(): LockScreenUseCase

    fun getUnlockScreenUseCase(): UnlockScreenUseCase

    /** The screen lock removal the disable phase runs (ScreenLockModule.createRemoveScreenLockUseCase). */
    fun getScreenLockConfigListener(): ScreenLockConfigListener

    /** The screen lock reload the compliance phase runs (CompliancePhaseComponent). */
    fun getMaybeChangeScreenLockComponentStateUseCase(): MaybeChangeScreenLockComponentStateUseCase

    /** The upgrade phase's kiosk migrations read these (UpgradeGraphComponent): the screen lock settings supervisor factory, */
    fun getResolutionStrategyProvider(): ResolutionStrategyProvider

    /** the monitor settings' store, */
    fun getStorageSettingsFactory(): ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory<ru.nortezo.mcc.configuration.data.datasource.MonitorSettingsDataSource>

    /** the screen lock config and its restore. */
    fun getScreenLockConfigRepository(): ScreenLockConfigRepository

    fun getKeyRepository(): MaybeRestoreScreenLockUseCase
}
