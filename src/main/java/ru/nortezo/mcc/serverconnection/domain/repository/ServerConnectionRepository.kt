package ru.nortezo.mcc.serverconnection.domain.repository

import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

/**
 * Repository for management of server connections.
 */
interface ServerConnectionRepository {

    /**
     * Save parameters into repository with the chosen [type].
     */
    fun save(type: String, serverConnection: ServerConnection?)

    /**
     * Return saved serverConnection, saved by [type].
     */
    fun get(type: String): ServerConnection?
}
