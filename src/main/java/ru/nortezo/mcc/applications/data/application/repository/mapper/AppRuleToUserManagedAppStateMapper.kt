/*
 * Contract for turning an app rule plus a user action and optional comment into a user-managed app
 * state.
 */
package ru.nortezo.mcc.applications.data.application.repository.mapper

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.UserManagedAppAction
import ru.nortezo.mcc.applications.model.UserManagedAppState

interface AppRuleToUserManagedAppStateMapper {
    fun map(appRule : AppRule, action : UserManagedAppAction, comment : String?) : UserManagedAppState
}
