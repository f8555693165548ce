/*
 * Carries a begin and end pair of Long values from JSON and maps them, in that order, onto
 * WorkIntervalNorm.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.annotations.JsonAdapter
import ru.nortezo.mcc.workschedule.domain.model.WorkIntervalNorm

@JsonAdapter(WorkIntervalDtoDeserializer::class)
data class WorkIntervalDto(
    val begin: Long,
    val end: Long,
) {
    fun toWorkIntervalNorm() = WorkIntervalNorm(begin, end)
}
