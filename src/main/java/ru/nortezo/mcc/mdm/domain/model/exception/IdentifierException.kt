/*
 * Carries an identifier problem as detail, which is also passed up as the message.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class IdentifierException(val detail: String) : MdmServerException(detail)
