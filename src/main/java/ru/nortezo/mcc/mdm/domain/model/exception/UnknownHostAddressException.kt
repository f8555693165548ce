/*
 * Signals an unresolved host; it is caught together with ConnectFailedException through
 * MdmServerNotAvailableException.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class UnknownHostAddressException : MdmServerNotAvailableException()
