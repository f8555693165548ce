/*
 * Describes an Assignable by the lowercased name of its type together with its aek and checksum.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import java.util.Locale

import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.events.domain.model.data.AssignableAttributesData

internal class AssignableToAttributesMapperImpl :
    AssignableToAttributesMapper {

    override fun map(entity: Assignable): AssignableAttributesData {
        // Assignable.typeName turns the entity's type value into a name. Only that name is used,
        // never the raw type value.
        val assignableTypeName = Assignable.typeName(type = entity.type)
        return AssignableAttributesData(
            type = assignableTypeName.lowercase(locale = Locale.US),
            aek = entity.aek,
            checksum = entity.checksum
        )
    }
}
