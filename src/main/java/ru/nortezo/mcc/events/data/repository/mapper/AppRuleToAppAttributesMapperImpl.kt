/*
 * Public implementation that fills AppAttributesData from an AppRule with exactly the field
 * assignments of AppRuleToAppAttributesDataMapperImpl, so the two give equal output for equal
 * input.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.events.domain.model.data.AppAttributesData

class AppRuleToAppAttributesMapperImpl : AppRuleToAppAttributesMapper {

    override fun map(entity: AppRule): AppAttributesData {
        // As in the internal variant, type is taken from appRuleType.v, so both classes must
        // change together if that mapping changes.
        return AppAttributesData(
            uid = entity.uid,
            name = entity.name,
            versionCode = entity.versionCode,
            versionName = entity.versionName,
            type = entity.appRuleType.v
        )
    }
}
