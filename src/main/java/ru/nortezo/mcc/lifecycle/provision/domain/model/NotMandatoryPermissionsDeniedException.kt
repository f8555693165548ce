/*
 * Declares a RuntimeException subclass with no message, cause or fields.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class NotMandatoryPermissionsDeniedException : RuntimeException()
