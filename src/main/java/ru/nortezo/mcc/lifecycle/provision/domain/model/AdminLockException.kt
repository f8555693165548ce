/*
 * Declares an unchecked exception that carries no message, cause or data.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class AdminLockException : RuntimeException()
