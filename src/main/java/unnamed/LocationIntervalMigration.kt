/*
 * Migrates a legacy location update interval, stored as JSON in shared preferences, into the
 * location configuration repository, and runs only while a monitor settings flag requests it.
 * After the flag check, the code reads the preferences, writes the interval if it is positive, and
 * then clears the flag. Read failures are logged rather than thrown, so the migration finishes and
 * is not attempted again.
 */
package unnamed

import android.content.SharedPreferences
import com.google.gson.Gson
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.lifecycle.upgrade.domain.model.LegacyLocationConfig
import ru.nortezo.mcc.location.domain.model.LocationConfiguration
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings
import ru.nortezo.mcc.log.domain.logger.Logger

class LocationIntervalMigration(
    private val logger: Logger,
    private val prefsFactory: DirectBootAwareLazyFactory<SharedPreferences>,
    private val monitorSettingsRepository: MonitorSettingsRepository,
    private val locationConfigurationRepository: LocationConfigurationRepository,
) : MaybeMigrateLocationUpdatesIntervalTask {
    override fun migrate() {
        // The flag makes the migration one-shot: once it is set to false at the end of migrate,
        // later calls return here.
        if (!monitorSettingsRepository.locationIntervalMigrationRequired) {
            return
        }

        logger.writeLine("Migrating location interval")

        val prefs = prefsFactory.get()

        // When the key is absent, no read or write happens and control goes straight to clearing
        // the flag.
        if (prefs.contains("device.locationConfig")) {
            // Read the legacy value from shared preferences and migrate it
            val result = runCatching {
                // The cast sits inside runCatching, so a value of the wrong type fails into result
                // like a parse error instead of escaping migrate.
                AppUtils.getAnyValue(
                    prefs,
                    "device.locationConfig",
                    LegacyLocationConfig(),
                    Gson()
                ) as LegacyLocationConfig
            }
            result.getOrNull()?.let { legacyConfig ->
                logger.writeLine("Found legacy location update interval: ${legacyConfig.interval}")
            }
            result.exceptionOrNull()?.let { throwable ->
                LogUtils.logError("Failed to load legacy location config, ", throwable, logger)
            }
            // Only a positive interval is written: an interval of 0 or a negative one leaves the
            // current configuration untouched, while 30 is stored as LocationUpdateSettings(30).
            result.getOrNull()?.also { config ->
                if (config.interval > 0) {
                    logger.writeLine("Updating location interval")
                    locationConfigurationRepository.setConfiguration(
                        LocationConfiguration(
                            LocationUpdateSettings(config.interval)
                        )
                    )
                }
            }
        }
        // The flag is cleared even when the key was missing, the read failed or the interval was
        // skipped. If setConfiguration throws, this line is not reached and the flag stays set.
        monitorSettingsRepository.locationIntervalMigrationRequired = false
    }
}
