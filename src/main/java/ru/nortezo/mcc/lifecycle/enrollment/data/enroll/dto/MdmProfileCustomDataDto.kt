/*
 * Holds three nullable profile fields: server URL, code and strategy.
 */
package ru.nortezo.mcc.lifecycle.enrollment.data.enroll.dto

data class MdmProfileCustomDataDto(
    val mdmServerUrl: String?,
    val code: String?,
    val deviceManagementStrategy: String?
)
