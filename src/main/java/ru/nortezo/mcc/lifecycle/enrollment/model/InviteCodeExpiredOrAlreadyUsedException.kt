/*
 * Runtime exception carrying the invite code that expired or was used.
 */
package ru.nortezo.mcc.lifecycle.enrollment.model

class InviteCodeExpiredOrAlreadyUsedException(
    val code: String
) : RuntimeException()
