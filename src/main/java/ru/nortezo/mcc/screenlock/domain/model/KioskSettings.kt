/*
 * Models kiosk mode as either one pinned application or a list of launchable applications with an
 * optional background and theme, each with its own lock settings, and sends every subtype through
 * KioskSettingsGsonAdapter.
 */
package ru.nortezo.mcc.screenlock.domain.model

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(KioskSettingsGsonAdapter::class)
sealed class KioskSettings {

    @JsonAdapter(KioskSettingsGsonAdapter::class)
    data class SingleApp(
        val application: String,
        val lockSettings: KioskLockSettings = KioskLockSettings(),
    ) : KioskSettings()

    @JsonAdapter(KioskSettingsGsonAdapter::class)
    data class MultiApp(
        val launchableApplications: List<String>,
        val lockSettings: KioskLockSettings = KioskLockSettings(),
        val backgroundImageUrl: String? = null,
        val theme: String? = null,
    ) : KioskSettings()

    /**
     * Lets callers read the lock settings without checking which subtype they hold.
     */
    val kioskLockSettings: KioskLockSettings
        get() = when (this) {
            is SingleApp -> lockSettings
            is MultiApp -> lockSettings
        }
}
