/*
 * Runtime exception without fields or message, for missing monitor config.
 */
package ru.nortezo.mcc.lifecycle.enrollment.model

class MonitorConfigNotFoundException : RuntimeException()
