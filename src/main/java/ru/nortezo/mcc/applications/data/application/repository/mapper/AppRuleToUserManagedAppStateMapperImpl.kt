/*
 * Builds a user-managed app state by copying the rule's uid, name, version, apk and icon ids and
 * rule type, then adding the caller's action and comment.
 */
package ru.nortezo.mcc.applications.data.application.repository.mapper

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.UserManagedAppAction
import ru.nortezo.mcc.applications.model.UserManagedAppState
import ru.nortezo.mcc.configuration.model.DeployLocation

class AppRuleToUserManagedAppStateMapperImpl : AppRuleToUserManagedAppStateMapper {
    /**
     * The container flag is true only for the CONTAINER deploy location, and the timestamp is read
     * from the system clock each time map is called.
     */
    override fun map(appRule: AppRule, action: UserManagedAppAction, comment: String?): UserManagedAppState =
        UserManagedAppState(
                appRule.uid,
                appRule.deployLocation == DeployLocation.CONTAINER,
                appRule.name,
                appRule.versionName,
                System.currentTimeMillis(),
                action,
                appRule.apkId,
                appRule.iconId,
                comment,
                appRule.appRuleType,
                appRule.versionCode
        )

}
