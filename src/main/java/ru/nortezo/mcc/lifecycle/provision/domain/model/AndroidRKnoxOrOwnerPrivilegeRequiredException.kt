/*
 * Extends ManagementStrategyUnreachableException and adds no fields or message of its own.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class AndroidRKnoxOrOwnerPrivilegeRequiredException : ManagementStrategyUnreachableException()
