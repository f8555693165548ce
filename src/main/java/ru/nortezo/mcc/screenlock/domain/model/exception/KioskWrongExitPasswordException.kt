/*
 * Declares an unchecked exception that carries no message or cause.
 */
package ru.nortezo.mcc.screenlock.domain.model.exception

class KioskWrongExitPasswordException : RuntimeException()
