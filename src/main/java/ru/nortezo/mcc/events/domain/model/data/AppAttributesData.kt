package ru.nortezo.mcc.events.domain.model.data

import com.google.gson.annotations.SerializedName

/**
 * SerializedName keeps the JSON keys snake_case, so renaming a Kotlin property leaves the wire
 * format unchanged.
 */
data class AppAttributesData(
    val uid: String,        // package uid
    val name: String,       // package name
    @SerializedName("version_code")
    val versionCode: Int,   // package version code (integer)
    @SerializedName("version_name")
    val versionName: String,   // package version name (use as string)
    val type: String
)
