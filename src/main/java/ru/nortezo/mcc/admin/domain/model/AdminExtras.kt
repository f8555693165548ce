/*
 * Holds the MDM setup values for the administrator. Every field is nullable and defaults to null,
 * so AdminExtras() is an all-empty instance.
 */
package ru.nortezo.mcc.admin.domain.model

import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy

/**
 * Параметры профиля для инициализации MDM.
 */
data class AdminExtras(
    val kitId: Int? = null,
    val mdmServerUrl: String? = null,
    val enrollCode: String? = null,
    val login: String? = null,
    val password: String? = null,
    val deviceManagementStrategy: DeviceManagementStrategy? = null,
    val affiliationId: String? = null,
    val inKme: Boolean? = null
) {
    /**
     * The empty companion lets other code attach extension members to AdminExtras itself.
     */
    companion object
}
