/*
 * Extends ManagementStrategyUnreachableException; only its type separates it from its siblings.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class OwnerPrivilegeRequiredException : ManagementStrategyUnreachableException()
