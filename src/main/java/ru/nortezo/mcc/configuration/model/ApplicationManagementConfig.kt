/*
 * Wraps unknown-sources settings, defaulting to a no-argument UnknownSourcesConfig.
 */
package ru.nortezo.mcc.configuration.model

data class ApplicationManagementConfig(
    val unknownSourcesConfig: UnknownSourcesConfig = UnknownSourcesConfig(),
)
