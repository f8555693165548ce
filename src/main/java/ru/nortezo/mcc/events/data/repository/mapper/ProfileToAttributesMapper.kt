/*
 * Declares the internal contract that turns an AssignableProfile entity into ProfileAttributesData
 * for events.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.events.domain.model.data.ProfileAttributesData
import unnamed.ModelMapper

internal interface ProfileToAttributesMapper :
    ModelMapper<AssignableProfile, ProfileAttributesData>
