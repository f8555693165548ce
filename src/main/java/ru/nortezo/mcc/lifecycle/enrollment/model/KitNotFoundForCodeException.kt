/*
 * Runtime exception carrying the code and URL; no message is set.
 */
package ru.nortezo.mcc.lifecycle.enrollment.model

class KitNotFoundForCodeException(
        val code: String,
        val url: String
) : RuntimeException()
