package ru.nortezo.mcc.events.domain.model.data

/**
 * Property names are the JSON keys, so renaming one changes the serialized field name.
 */
data class AppAttributesFullData(
    val uid: String,        // package uid
    val name: String,       // package name
    val version_code: Int,   // package version code (integer)
    val version_name: String,   // package version name (use as string)
    val type: String,
    val enabled: Int,
    val can_disable: Int,
    val can_delete: Int,
    val is_managed: Int
)
