/*
 * Builds an AppConfigAttributesData by copying fields one to one from an AssignableAppConfig, with
 * no checks or conversions, so whatever values the entity holds reach the result unchanged.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.assignables.model.entity.AssignableAppConfig
import ru.nortezo.mcc.events.domain.model.data.AppConfigAttributesData

internal class AppConfigToAttributesMapperImpl :
    AppConfigToAttributesMapper {

    override fun map(entity: AssignableAppConfig): AppConfigAttributesData {
        // The entity's isInContainer flag is stored under the different name container, so a
        // search for either name alone misses the link.
        return AppConfigAttributesData(
            aek = entity.aek,
            checksum = entity.checksum,
            uid = entity.uid,
            container = entity.isInContainer
        )
    }
}
