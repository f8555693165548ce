package ru.nortezo.mcc.applications.model

val AppRule.appVersion: AppVersion get() = AppVersion(versionName, versionCode)

/**
 * Narrowed with toInt(), so values outside the Int range are not preserved.
 */
val InstalledApp.appVersion: AppVersion get() = AppVersion(version, version_code.toInt())
