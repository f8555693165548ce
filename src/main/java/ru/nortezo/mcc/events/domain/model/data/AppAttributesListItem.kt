package ru.nortezo.mcc.events.domain.model.data

import com.google.gson.annotations.SerializedName

/**
 * Flags are Boolean here, unlike the Int flags of AppAttributesFullData; JSON keys stay
 * snake_case.
 */
data class AppAttributesListItem(
    val uid: String,        // package uid
    val name: String,       // package name
    @SerializedName("version_code")
    val versionCode: Int,   // package version code (integer)
    @SerializedName("version_name")
    val versionName: String,   // package version name (use as string)
    val enabled: Boolean,
    @SerializedName("can_uninstall")
    val canUninstall: Boolean
)
