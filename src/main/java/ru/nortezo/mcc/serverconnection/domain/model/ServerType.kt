package ru.nortezo.mcc.serverconnection.domain.model

/**
 * Type of server whose connection parameters are saved.
 */
enum class ServerType {
    SS, MDM
}
