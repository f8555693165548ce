/*
 * Declares the internal contract that turns a generic Assignable entity into
 * AssignableAttributesData for events.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.events.domain.model.data.AssignableAttributesData
import unnamed.ModelMapper

internal interface AssignableToAttributesMapper :
    ModelMapper<Assignable, AssignableAttributesData>
