/*
 * Holds LDAP credentials; toString shows the login but prints any password as ***.
 */
package ru.nortezo.mcc.lifecycle.enrollment.model

data class LdapConfig(
        val login: String,
        val password: String? = null
) {
        override fun toString(): String {
                return "LdapConfig(login=$login, password=${if (password != null) "***" else null})"
        }
}
