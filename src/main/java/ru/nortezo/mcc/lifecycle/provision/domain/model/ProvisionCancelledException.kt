/*
 * Declares an unchecked exception with no message, cause or data.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class ProvisionCancelledException : RuntimeException()
