/*
 * Open unchecked base class that several no-argument exceptions in this package extend.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

open class ManagementStrategyUnreachableException : RuntimeException()
