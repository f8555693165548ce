/*
 * Runtime exception carrying the expired invite code; no message is set.
 */
package ru.nortezo.mcc.lifecycle.enrollment.model

class InviteCodeExpiredException(val code: String) : RuntimeException()
