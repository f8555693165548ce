/*
 * Signals a locked LDAP user as an MdmServerException with no message.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class LdapUserLockedException : MdmServerException()
