/*
 * Exception subclass with no message, cause or fields; only its type carries meaning.
 */
package ru.nortezo.mcc.lifecycle.enrollment.model

class PersistentIdentifiersNotAvailableException : RuntimeException()
