/*
 * Builds AppRuleAttributesData from an AssignableAppRule by copying its aek, checksum and uid
 * unchanged. Nothing else from the entity is carried over.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.events.domain.model.data.AppRuleAttributesData

internal class AppRuleToAppRuleAttributesMapperImpl :
    AppRuleToAppRuleAttributesMapper {

    override fun map(entity: AssignableAppRule): AppRuleAttributesData {
        return AppRuleAttributesData(
            aek = entity.aek,
            checksum = entity.checksum,
            uid = entity.uid
        )
    }
}
