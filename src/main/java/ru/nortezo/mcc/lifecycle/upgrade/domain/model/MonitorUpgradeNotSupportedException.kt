/*
 * Unchecked exception, no message or cause; callers match its type.
 */
package ru.nortezo.mcc.lifecycle.upgrade.domain.model

internal class MonitorUpgradeNotSupportedException : RuntimeException()
