/*
 * Carries an auto-update version name, version code and url as read from JSON, and converts them
 * into the AutoUpdateConfig model.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.annotations.JsonAdapter

import ru.nortezo.mcc.applications.model.AppVersion
import ru.nortezo.mcc.autoupdate.domain.model.AutoUpdateConfig

@JsonAdapter(AutoUpdateConfigDtoDeserializer::class)
internal data class AutoUpdateConfigDto(
    val versionName: String,
    val versionCode: Int,
    val url: String,
) {
    /**
     * Groups versionName and versionCode into one AppVersion and keeps url beside it in the
     * resulting AutoUpdateConfig.
     */
    fun toAutoUpdateConfig(): AutoUpdateConfig = AutoUpdateConfig(
        appVersion = AppVersion(
            name = versionName,
            code = versionCode,
        ),
        url = url,
    )
}
