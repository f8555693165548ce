/*
 * Carries a validation detail, kept both as the detail property and as the message.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class DataValidationException(val detail: String) : MdmServerException(detail)
