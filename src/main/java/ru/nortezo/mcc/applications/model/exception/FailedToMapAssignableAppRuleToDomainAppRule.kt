/*
 * Unchecked RuntimeException for a failed app rule mapping, with an optional message that is null
 * by default.
 */
package ru.nortezo.mcc.applications.model.exception

class FailedToMapAssignableAppRuleToDomainAppRule(override val message: String? = null) : RuntimeException()
