/*
 * Wraps a required non-null cause by overriding cause, while the message stays null.
 */
package ru.nortezo.mcc.usersetup.domain.model

class QrScanException(override val cause: Throwable) : RuntimeException()
