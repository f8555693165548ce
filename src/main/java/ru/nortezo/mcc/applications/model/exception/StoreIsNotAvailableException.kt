/*
 * Unchecked RuntimeException with no message or fields, for a store that is not available.
 */
package ru.nortezo.mcc.applications.model.exception

class StoreIsNotAvailableException : RuntimeException()
