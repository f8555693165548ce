/*
 * Holds a kiosk's lock configuration; a default instance permits no applications, the SYSTEM_INFO
 * and NAVIGATION_PANEL lock features, no kiosk features and no restrictions.
 */
package ru.nortezo.mcc.screenlock.domain.model

data class KioskLockSettings(
    val permittedApplications: List<String> = emptyList(),
    val permittedLockFeatures: List<ScreenLockFeature> = listOf(
        ScreenLockFeature.SYSTEM_INFO,
        ScreenLockFeature.NAVIGATION_PANEL
    ),
    val kioskFeatures: List<KioskFeature> = emptyList(),
    val disableKioskOnMonitorUpdate: Boolean = false,
    val kioskRestrictions: Set<KioskRestriction> = emptySet()
)
