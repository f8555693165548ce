package ru.nortezo.mcc.events.domain.model.data

/**
 * Only uid is declared non-null; every other attribute may be null, so readers must check.
 */
data class AppAttributesKavFullData(
    val uid: String,        // package uid
    val name: String?,       // package name
    val version_code: Int?,   // package version code (integer)
    val version_name: String?,   // package version name (use as string)
    val type: String?,
    val enabled: Int?,
    val can_disable: Int?,
    val can_delete: Int?,
    val is_managed: Int?,
    val reputation: String?,
    val is_threat: Int?
)
