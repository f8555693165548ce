/*
 * Subtype of ManagementStrategyUnreachableException, so catching that base catches this too.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class WipeProvisioningRequiredException : ManagementStrategyUnreachableException()
