/*
 * Subtype of ManagementStrategyUnreachableException that adds no state of its own.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class OwnerPrivilegeNotAllowedException : ManagementStrategyUnreachableException()
