/*
 * Translates a ServerType into the EventServerType of the same name, one branch per value.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.events.domain.model.EventServerType
import ru.nortezo.mcc.serverconnection.domain.model.ServerType

class ServerTypeToEventServerMapperImpl : ServerTypeToEventServerMapper {

    override fun map(entity: ServerType): EventServerType {
        // The when is the return value and has no else branch, so a new ServerType value stops
        // compilation until it gets a branch here.
        return when (entity) {
            ServerType.MDM -> EventServerType.MDM
            ServerType.SS -> EventServerType.SS
        }
    }
}
