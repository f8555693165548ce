/*
 * Exposes the monitor's feature switches and one-time reset or migration flags.
 */
package ru.nortezo.mcc.configuration.domain.repository

interface MonitorSettingsRepository {

    val wpWithoutKnoxAllowed: Boolean

    var knoxContainerAppRulesResetRequired: Boolean

    var userManagementAppRulesResetRequired: Boolean

    val legacyStrategySetUpEnabled: Boolean

    val appIconEnabled: Boolean

    val shortcutsFeatureEnabled: Boolean

    val monitorAutoUpdateEnabled: Boolean

    val enrollmentByIdentifiersEnabled: Boolean

    val logFileSettingsEnabled: Boolean

    val locationAlwaysOnPolicyEnabled: Boolean

    val legacyLocationProcessingEnabled: Boolean

    var locationIntervalMigrationRequired: Boolean

    var networkRestrictionsResetRequired: Boolean

    var passwordComplexityCheckRequired: Boolean

    val kavEnabled: Boolean

    val allowErrorsOnWipe: Boolean

    val certificatesLifecycleControlEnabled: Boolean

    val passwordTokenErrorCodesEnabled: Boolean

    val policyRestrictionsErrorCodeEnabled: Boolean

    val registerConnectionFallbackEvent: Boolean

    var deprecatedKioskProfilesMigrationRequired: Boolean

    var deprecatedKioskConfigMigrationRequired: Boolean

    /**
     * An integer version rather than an on/off switch, so callers choose among event formats by
     * value.
     */
    val appStateChangeEventVersion: Int

    /**
     * Like appStateChangeEventVersion, selects an API variant by number instead of a boolean flag.
     */
    val appRuleAssignmentHttpApiVersion: Int

    val assignmentRefsWithActiveCertsApiEnabled: Boolean

    val registerApkDownloadEvent: Boolean
}
