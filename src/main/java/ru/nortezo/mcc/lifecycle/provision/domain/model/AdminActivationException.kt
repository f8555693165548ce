/*
 * Declares an unchecked exception with no message or cause.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class AdminActivationException : RuntimeException()
