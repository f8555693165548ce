/*
 * Pairs an optional server connection with settings that default to a fresh MdmServerSettings().
 */
package ru.nortezo.mcc.configuration.model

import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

data class MdmServerConfig(
    val connection: ServerConnection? = null,
    val settings : MdmServerSettings = MdmServerSettings()
)
