/*
 * Unchecked exception without message or cause, thrown by type alone.
 */
package ru.nortezo.mcc.lifecycle.upgrade.domain.model

internal class AssignableHoldersMigrationException : RuntimeException()
