/*
 * Unchecked exception with no message or cause, identified by type.
 */
package ru.nortezo.mcc.lifecycle.upgrade.domain.model

internal class MonitorConfigMigrationException : RuntimeException()
