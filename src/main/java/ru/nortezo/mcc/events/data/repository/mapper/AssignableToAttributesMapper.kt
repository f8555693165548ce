package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.events.domain.model.data.AssignableAttributesData
import unnamed.AdminExtrasMapper2

/**
 * Maps any Assignable to the generic attribute data shared by all types.
 */
internal interface AssignableToAttributesMapper :
    AdminExtrasMapper2<Assignable, AssignableAttributesData>
