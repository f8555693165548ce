/*
 * Signals an LDAP connection failure as an MdmServerException without a message.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class LdapConnectionException : MdmServerException()
