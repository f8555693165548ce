/*
 * Runtime exception carrying the IMEI and URL; no message is set.
 */
package ru.nortezo.mcc.lifecycle.enrollment.model

class KitNotFoundForImeiException(
        val imei: String,
        val url: String
) : RuntimeException()
