/*
 * Declares an unchecked exception that has no message, cause or fields.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class FailedToEnableMonitorComponentsException : RuntimeException()
