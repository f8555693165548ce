/*
 * Signals a missing LDAP user or password, with no message attached.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class LdapNoUserOrPasswordException : MdmServerException()
