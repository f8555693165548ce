/*
 * Enumerates seven screen-lock features as plain constants with no data or behaviour.
 */
package ru.nortezo.mcc.screenlock.domain.model

enum class ScreenLockFeature {
    HOME,
    OVERVIEW,
    SYSTEM_INFO,
    GLOBAL_ACTIONS,
    PASSWORD_LOCK,
    NOTIFICATIONS,
    NAVIGATION_PANEL,
}
