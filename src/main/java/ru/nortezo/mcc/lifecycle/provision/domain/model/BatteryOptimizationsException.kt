/*
 * Declares a plain RuntimeException subtype carrying no message or cause.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class BatteryOptimizationsException : RuntimeException()
