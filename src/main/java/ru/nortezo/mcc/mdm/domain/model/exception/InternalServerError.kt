/*
 * Signals an internal server error; despite the name, it is a RuntimeException subtype.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class InternalServerError : MdmServerException()
