/*
 * Produces AppAttributesData from an AppRule by copying uid, name and both version fields directly
 * and taking the type from the rule's appRuleType.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.events.domain.model.data.AppAttributesData

internal class AppRuleToAppAttributesDataMapperImpl : AppRuleToAppAttributesDataMapper {

    override fun map(entity: AppRule): AppAttributesData {
        // type receives appRuleType.v, the value carried by the rule type, rather than the
        // AppRuleType object itself.
        return AppAttributesData(
            uid = entity.uid,
            name = entity.name,
            versionCode = entity.versionCode,
            versionName = entity.versionName,
            type = entity.appRuleType.v
        )
    }
}
