/*
 * Public contract that converts a server-connection ServerType into the EventServerType of the
 * events domain.
 */
package ru.nortezo.mcc.events.data.repository.mapper

import ru.nortezo.mcc.events.domain.model.EventServerType
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import unnamed.ModelMapper

interface ServerTypeToEventServerMapper : ModelMapper<ServerType, EventServerType>
