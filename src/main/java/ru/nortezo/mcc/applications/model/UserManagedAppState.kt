/*
 * Records one app's state: the action taken for it, when the state changed, its apk and icon ids,
 * an optional apk path and its rule type.
 */
package ru.nortezo.mcc.applications.model

data class UserManagedAppState (
    val uid: String,
    val container: Boolean,
    val name: String,
    val appVersion: String,
    val stateUpdateTime: Long,
    val action: UserManagedAppAction,
    val apkId: Int,
    val iconId: Int,
    val apkPath: String?,
    val appRuleType: AppRuleType,
    val versionCode: Int
)
