/*
 * Signals rejected LDAP credentials as an MdmServerException with no message.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class LdapInvalidCredentialsException : MdmServerException()
