/*
 * Immutable value with an APK's URL and its total and cached sizes, compared by value.
 */
package ru.nortezo.mcc.applications.model.apk

data class ApkInfo(val url: String, val totalApkSize: Long, val cachedApkSize: Long)
