/*
 * Subtype of ManagementStrategyUnreachableException, so catching that base also catches this.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class AndroidNougatRequiredException : ManagementStrategyUnreachableException()
