package unnamed

import ru.nortezo.mcc.screenlock.domain.model.KioskSettings
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockSettings

/**
 * A kiosk launches its app(s) and permits its listed apps and lock features; every other lock
 * leaves only the agent itself, with no lock feature.
 */
class ScreenLockConfigMapperImpl : ScreenLockConfigMapper {
    override fun map(config: ScreenLockConfig): ScreenLockSettings {
        if (config !is ScreenLockConfig.Kiosk) return ScreenLockSettings()
        val settings = config.settings
        val launchable = when (settings) {
            is KioskSettings.SingleApp -> ScreenLockSettings.LaunchableApplications.SingleApp(settings.application)
            is KioskSettings.MultiApp -> ScreenLockSettings.LaunchableApplications.MultiApp(settings.launchableApplications)
        }
        return ScreenLockSettings(
            launchableApplications = launchable,
            permittedApplications = settings.kioskLockSettings.permittedApplications,
            permittedFeatures = settings.kioskLockSettings.permittedLockFeatures,
        )
    }
}
