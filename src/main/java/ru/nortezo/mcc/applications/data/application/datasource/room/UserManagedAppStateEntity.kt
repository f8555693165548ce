/*
 * Room row for one app state, identified by uid and container together, so one uid can have one
 * row per container value; apkPath is the only nullable column.
 */
package ru.nortezo.mcc.applications.data.application.datasource.room

import androidx.room.Entity

import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.applications.model.UserManagedAppAction

@Entity(
    tableName = UserManagedApplicationDb.USER_MANAGED_APP_STATE_TABLE,
    primaryKeys = ["uid", "container"]
)
data class UserManagedAppStateEntity(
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
