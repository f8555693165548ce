/*
 * Top-level target kinds that Target4_1Deserializer reads from the "type" field.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource.deserializer

enum class LegacyTargetType {
    PROFILE,
    APP_CONFIG,
    APP_RULE
}
