package ru.nortezo.mcc.applications.model

val AppRule.appVersion: AppVersion get() = AppVersion(versionName, versionCode)

/**
 * Narrowed with toIntOrNull(), so values outside the Int range are not preserved and become 0.
 */
val InstalledApp.appVersion: AppVersion get() = AppVersion(version, version_code.toIntOrNull() ?: 0)
