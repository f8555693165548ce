/*
 * Carries unexpected response text as detail, which also becomes the exception message.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class UnexpectedResponseException(val detail: String) : MdmServerException(detail)
