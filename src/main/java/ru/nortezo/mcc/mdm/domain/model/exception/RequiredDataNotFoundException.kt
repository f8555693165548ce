/*
 * Carries which required data was missing as detail, which is also the message.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class RequiredDataNotFoundException(val detail: String) : MdmServerException(detail)
