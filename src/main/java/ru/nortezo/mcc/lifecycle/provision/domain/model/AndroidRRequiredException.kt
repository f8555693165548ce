/*
 * Another ManagementStrategyUnreachableException subtype, distinguished from its siblings only by
 * its type.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class AndroidRRequiredException : ManagementStrategyUnreachableException()
