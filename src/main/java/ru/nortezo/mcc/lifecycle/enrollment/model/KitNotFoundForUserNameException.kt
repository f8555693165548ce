/*
 * Runtime exception with code and url fields; RuntimeException gets no message.
 */
package ru.nortezo.mcc.lifecycle.enrollment.model

class KitNotFoundForUserNameException(
    val code: String,
    val url: String
) : RuntimeException()
