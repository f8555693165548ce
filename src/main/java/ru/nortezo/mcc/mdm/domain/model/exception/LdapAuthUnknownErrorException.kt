/*
 * Carries an LDAP error detail that may be null; that detail also becomes the message.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class LdapAuthUnknownErrorException(val detail: String?) : MdmServerException(detail)
