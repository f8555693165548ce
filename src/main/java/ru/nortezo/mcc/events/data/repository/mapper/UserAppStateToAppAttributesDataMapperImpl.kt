/*
 * Fills AppAttributesData from a UserManagedAppState. The result has the same shape as the AppRule
 * and InstalledApp mappers produce, so states, rules and installed apps can be reported alike.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.applications.model.UserManagedAppState
import ru.nortezo.mcc.events.domain.model.data.AppAttributesData

internal class UserAppStateToAppAttributesDataMapperImpl :
    UserAppStateToAppAttributesDataMapper {

    /**
     * appVersion supplies versionName, and type is taken from appRuleType.v as in the AppRule
     * mappers.
     */
    override fun map(state: UserManagedAppState): AppAttributesData {
        return AppAttributesData(
            uid = state.uid,
            name = state.name,
            versionCode = state.versionCode,
            versionName = state.appVersion,
            type = state.appRuleType.v
        )
    }
}
