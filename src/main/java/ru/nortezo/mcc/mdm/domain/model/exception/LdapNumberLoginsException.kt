/*
 * Signals an LDAP login-count condition as an MdmServerException without a message.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class LdapNumberLoginsException : MdmServerException()
