/*
 * Unchecked exception with no message or cause; only its type carries meaning.
 */
package ru.nortezo.mcc.lifecycle.upgrade.domain.model

internal class AssignableEntitiesCacheNotClearedException : RuntimeException()
