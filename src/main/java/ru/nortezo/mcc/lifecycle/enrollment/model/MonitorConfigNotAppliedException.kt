/*
 * Runtime exception with no fields or message, for unapplied monitor config.
 */
package ru.nortezo.mcc.lifecycle.enrollment.model

class MonitorConfigNotAppliedException : RuntimeException()
