/*
 * Exposes monitor settings of two kinds. The first is boolean flags persisted in one data source,
 * which mark resets, checks and migrations as still pending. The second is fixed feature switches
 * and API version numbers returned as constants. Every persisted flag defaults to true when
 * absent, so each pending task counts as required until some caller stores false. The data source
 * is taken from the factory's get() on each access, with no null handling.
 */
package ru.nortezo.mcc.configuration.data.repository

import ru.nortezo.mcc.configuration.data.datasource.MonitorSettingsDataSource
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory

/**
 * Настройки монитора
 */
class MonitorSettingsRepositoryImpl(
    private val monitorSettingsDataSourceFactory: DirectBootAwareLazyFactory<MonitorSettingsDataSource>
) : MonitorSettingsRepository {

    /**
     * Storage keys for the persisted flags; changing a string makes a flag read as true again
     * because the old value is no longer found.
     */
    companion object {
        /**
         * Константы ключей
         */
        private const val NETWORK_RESTRICTIONS_RESET_REQUIRED_KEY = "networkRestrictionsResetRequired"
        private const val KNOX_CONTAINER_APP_RULES_RESET_REQUIRED_KEY = "knoxContainerAppRulesResetRequired"
        private const val USER_MANAGEMENT_APP_RULES_RESET_REQUIRED_KEY = "userManagementAppRulesResetRequired"

        private const val PASSWORD_CHECK_REQUIRED_KEY = "passwordComplexityCheckRequired"

        private const val DEPRECATED_KIOSK_CONFIG_MIGRATION_REQUIRED_KEY = "deprecatedKioskConfigMigrationRequired"

        private const val DEPRECATED_KIOSK_PROFILES_MIGRATION_REQUIRED_KEY = "deprecatedKioskProfilesMigrationRequired"

        private const val LOCATION_INTERVAL_MIGRATION_REQUIRED_KEY = "locationIntervalMigrationRequired"
    }

    /**
     * Unlike the other repositories, this uses the non-null get(), so every flag access relies on
     * the factory returning a source.
     */
    private val monitorSettingsDataSource: MonitorSettingsDataSource
        get() = monitorSettingsDataSourceFactory.get()

    /**
     * True by default: the complexity check runs until a caller records false.
     */
    override var passwordComplexityCheckRequired: Boolean
        get() = monitorSettingsDataSource.get(PASSWORD_CHECK_REQUIRED_KEY, true)
        set(value) {
            monitorSettingsDataSource.put(PASSWORD_CHECK_REQUIRED_KEY, value)
        }

    /**
     * These three reset flags follow the same pattern: pending (true) until explicitly cleared.
     */
    override var knoxContainerAppRulesResetRequired: Boolean
        get() = monitorSettingsDataSource.get(KNOX_CONTAINER_APP_RULES_RESET_REQUIRED_KEY, true)
        set(value) {
            monitorSettingsDataSource.put(KNOX_CONTAINER_APP_RULES_RESET_REQUIRED_KEY, value)
        }

    override var userManagementAppRulesResetRequired: Boolean
        get() = monitorSettingsDataSource.get(USER_MANAGEMENT_APP_RULES_RESET_REQUIRED_KEY, true)
        set(value) {
            monitorSettingsDataSource.put(USER_MANAGEMENT_APP_RULES_RESET_REQUIRED_KEY, value)
        }

    override var networkRestrictionsResetRequired: Boolean
        get() = monitorSettingsDataSource.get(NETWORK_RESTRICTIONS_RESET_REQUIRED_KEY, true)
        set(value) {
            monitorSettingsDataSource.put(NETWORK_RESTRICTIONS_RESET_REQUIRED_KEY, value)
        }

    /**
     * The migration flags default to true, so on first read each migration is reported as
     * required; storing false after it runs prevents a repeat.
     */
    override var deprecatedKioskConfigMigrationRequired: Boolean
        get() = monitorSettingsDataSource.get(DEPRECATED_KIOSK_CONFIG_MIGRATION_REQUIRED_KEY, true)
        set(value) {
            monitorSettingsDataSource.put(DEPRECATED_KIOSK_CONFIG_MIGRATION_REQUIRED_KEY, value)
        }

    override var deprecatedKioskProfilesMigrationRequired: Boolean
        get() = monitorSettingsDataSource.get(DEPRECATED_KIOSK_PROFILES_MIGRATION_REQUIRED_KEY, true)
        set(value) {
            monitorSettingsDataSource.put(DEPRECATED_KIOSK_PROFILES_MIGRATION_REQUIRED_KEY, value)
        }

    override var locationIntervalMigrationRequired: Boolean
        get() = monitorSettingsDataSource.get(LOCATION_INTERVAL_MIGRATION_REQUIRED_KEY, true)
        set(value) {
            monitorSettingsDataSource.put(LOCATION_INTERVAL_MIGRATION_REQUIRED_KEY, value)
        }

    /**
     * The properties from here on are not persisted and have no setters; their values are fixed in
     * code.
     */
    override val kavEnabled: Boolean
        get() = false

    /**
     * The version numbers reported for the app-rule assignment HTTP API (4) and for app state
     * change events (3).
     */
    override val appRuleAssignmentHttpApiVersion: Int
        get() = 4

    override val appStateChangeEventVersion: Int
        get() = 3

    override val registerConnectionFallbackEvent: Boolean
        get() = true

    override val monitorAutoUpdateEnabled: Boolean
        get() = true

    override val assignmentRefsWithActiveCertsApiEnabled: Boolean
        get() = true

    /**
     * Mirrors assignmentRefsWithActiveCertsApiEnabled, so the two always have the same value
     * (currently true).
     */
    override val certificatesLifecycleControlEnabled: Boolean
        get() = assignmentRefsWithActiveCertsApiEnabled

    override val allowErrorsOnWipe: Boolean
        get() = true

    override val policyRestrictionsErrorCodeEnabled: Boolean
        get() = true

    override val registerApkDownloadEvent: Boolean
        get() = true

    override val locationAlwaysOnPolicyEnabled: Boolean
        get() = true

    override val enrollmentByIdentifiersEnabled: Boolean
        get() = true

    override val wpWithoutKnoxAllowed: Boolean
        get() = true

    override val passwordTokenErrorCodesEnabled: Boolean
        get() = true

    override val shortcutsFeatureEnabled: Boolean
        get() = true

    /**
     * Declared without override, so it is reachable only through this class type, not through
     * MonitorSettingsRepository.
     */
    val userManagedAppsFeatureEnabled: Boolean
        get() = true

    override val appIconEnabled: Boolean
        get() = true

    /**
     * Legacy location processing and legacy strategy setup are switched off (false).
     */
    override val legacyLocationProcessingEnabled: Boolean
        get() = false

    override val logFileSettingsEnabled: Boolean
        get() = true

    override val legacyStrategySetUpEnabled: Boolean
        get() = false
}
