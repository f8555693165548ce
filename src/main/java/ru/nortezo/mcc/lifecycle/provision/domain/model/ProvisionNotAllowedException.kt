/*
 * Declares an unchecked exception that holds no message or cause.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class ProvisionNotAllowedException : RuntimeException()
