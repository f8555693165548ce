/*
 * Carries an unexpected database response as detail, which is also passed as the message.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class UnexpectedDbResponseException(val detail: String) : MdmServerException(detail)
