/*
 * Runtime exception with no message or fields, for an unavailable IMEI.
 */
package ru.nortezo.mcc.lifecycle.enrollment.model

class ImeiNotAvailableException : RuntimeException()
