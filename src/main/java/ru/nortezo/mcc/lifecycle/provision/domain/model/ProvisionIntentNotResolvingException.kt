/*
 * Plain RuntimeException subtype that callers tell apart only by its type.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class ProvisionIntentNotResolvingException : RuntimeException()
