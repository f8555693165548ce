/*
 * Subtype of ManagementStrategyUnreachableException that handlers of that base class also catch.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class KnoxPrivilegeRequiredException : ManagementStrategyUnreachableException()
