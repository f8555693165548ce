/*
 * Carries no message or cause, so callers tell this failure apart only by its class.
 */
package ru.nortezo.mcc.lifecycle.disable.domain.model

class AdminUnlockFailedException : RuntimeException()
