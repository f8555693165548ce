/*
 * Signals an SSL handshake failure; no cause is kept, so the original error is lost.
 */
package ru.nortezo.mcc.mdm.domain.model.exception

class SslHandshakeException : MdmServerException()
