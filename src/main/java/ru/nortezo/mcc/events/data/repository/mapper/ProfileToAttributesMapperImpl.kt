/*
 * Builds ProfileAttributesData from an AssignableProfile using only its aek and checksum. No uid
 * or type is carried, unlike the app config and app rule mappers.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.events.domain.model.data.ProfileAttributesData

internal class ProfileToAttributesMapperImpl :
    ProfileToAttributesMapper {

    override fun map(entity: AssignableProfile): ProfileAttributesData {
        return ProfileAttributesData(
            aek = entity.aek,
            checksum = entity.checksum
        )
    }
}
