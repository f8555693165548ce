/*
 * Runtime exception without message or fields, for IMEI unavailable in Kme.
 */
package ru.nortezo.mcc.lifecycle.enrollment.model

class ImeiNotAvailableInKmeException : RuntimeException()
