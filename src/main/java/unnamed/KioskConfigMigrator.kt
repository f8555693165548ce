/*
 * Moves deprecated kiosk backup configs from raw monitor settings storage into the screen lock
 * recovery configs, once. A settings flag gates the work and is cleared at the end, whether or not
 * a backup was found.
 */
package unnamed

import ru.nortezo.mcc.configuration.data.datasource.MonitorSettingsDataSource
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

class KioskConfigMigrator(
    private val logger: Logger,
    private val monitorSettingsRepository: MonitorSettingsRepository,
    private val dsFactory: DirectBootAwareLazyFactory<MonitorSettingsDataSource>,
    private val screenLockConfigRepository: ScreenLockConfigRepository,
) : MaybeMigrateKioskBackupConfigTask {
    companion object {
        private const val SK_BACKED_UP_CONFIGS = "backed_up_configs"
    }

    /**
     * Resolved through the factory on every access instead of being held in a field.
     */
    private val dataStore: MonitorSettingsDataSource get() = dsFactory.get()

    override fun migrateDeprecatedKioskConfig() {
        // Returns without doing anything once a previous run has cleared the flag.
        if (!monitorSettingsRepository.deprecatedKioskConfigMigrationRequired) return

        if (dataStore.hasKey(SK_BACKED_UP_CONFIGS)) {
            // Sorted in ascending priority, so stored priorities 3, 1, 2 are handed over as 1, 2,
            // 3.
            val deprecatedConfig = dataStore.getList(
                SK_BACKED_UP_CONFIGS,
                ScreenLockConfig::class.java,
            )
                .sortedWith(PriorityComparator())

            logger.writeLine("Migrating deprecated kiosk backup config, size=${deprecatedConfig.size}")
            screenLockConfigRepository.updateRecoveryConfigs(deprecatedConfig)


            // The old key is removed only after the recovery configs are updated; if that update
            // throws, both the key and the flag remain, and the next call retries.
            dataStore.delete(SK_BACKED_UP_CONFIGS)
        } else {
            logger.writeLine("Skip migrating deprecated kiosk backup config")
        }

        // Cleared in both branches, so an empty store also ends the migration.
        monitorSettingsRepository.deprecatedKioskConfigMigrationRequired = false
    }

    private class PriorityComparator : Comparator<ScreenLockConfig> {
        override fun compare(
            o1: ScreenLockConfig,
            o2: ScreenLockConfig,
        ): Int = compareValues(o1.priority, o2.priority)
    }
}
