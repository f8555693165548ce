/*
 * Plain holder for three nullable payload fields, none of which are checked here.
 */
package ru.nortezo.mcc.lifecycle.enrollment.data.enroll.dto

data class KmePayloadDto(
    val mdmUri: String?,
    val mdmProfileCustomData: String?,
    val authType: String?
)
