/*
 * Declares a RuntimeException subclass that carries no message or cause.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class UnknownAppsPermissionDeniedException : RuntimeException()
