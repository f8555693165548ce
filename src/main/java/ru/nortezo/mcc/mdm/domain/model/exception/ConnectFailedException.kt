/*
 * Signals a failed connection; it extends MdmServerNotAvailableException, so a handler for that
 * sealed parent also catches it.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class ConnectFailedException : MdmServerNotAvailableException()
