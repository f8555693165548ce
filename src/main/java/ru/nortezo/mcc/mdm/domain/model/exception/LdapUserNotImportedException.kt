/*
 * Signals an LDAP user not imported, with no message or cause.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class LdapUserNotImportedException : MdmServerException()
