/*
 * Unchecked exception with no data; only its type tells callers apart.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class BatteryOptimizationsWarningException : RuntimeException()
