/*
 * Enum with two constants, OVERWRITE and APPEND, for choosing an APK cache mode.
 */
package ru.nortezo.mcc.applications.model.apk

enum class ApkCacheMode {
    OVERWRITE,
    APPEND
}
