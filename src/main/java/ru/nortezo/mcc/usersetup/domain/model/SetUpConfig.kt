/*
 * Models three setup variants that share a server URL, each with its own emptiness check and a
 * copy that changes only the URL.
 */
package ru.nortezo.mcc.usersetup.domain.model

import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import unnamed.mask

sealed class SetUpConfig(open val serverUrl: String) {
    /**
     * InviteCode counts as empty only with a blank URL and the literal code "undefined"; Ldap
     * needs all three fields blank.
     */
    fun isEmpty() = when (this) {
        is Imei -> serverUrl.isBlank()
        is InviteCode -> serverUrl.isBlank() && inviteCode == "undefined"
        is Ldap -> serverUrl.isBlank() && login.isBlank() && password.isBlank()
    }

    data class InviteCode(override val serverUrl: String, val inviteCode: String, val strategy: DeviceManagementStrategy? = null) : SetUpConfig(serverUrl)
    data class Ldap(override val serverUrl: String, val login: String, val password: String) : SetUpConfig(serverUrl) {
        /**
         * Login and password pass through mask() instead of being printed as given.
         */
        override fun toString(): String =
            """Ldap(
            |serverUrl=$serverUrl,
            |login=${login.mask()},
            |password=${password.mask()}
            |)
        """.trimMargin()
    }
    data class Imei(override val serverUrl: String) : SetUpConfig(serverUrl)

    /**
     * The URL defaults to the current one, so a call without arguments returns an equal copy.
     */
    fun copyUrl(serverUrl: String = this.serverUrl) = when (this) {
        is InviteCode -> copy(serverUrl = serverUrl)
        is Ldap -> copy(serverUrl = serverUrl)
        is Imei -> copy(serverUrl = serverUrl)
    }
}
