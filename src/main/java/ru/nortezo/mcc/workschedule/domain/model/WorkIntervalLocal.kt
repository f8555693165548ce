/*
 * Interval of two millisecond instants, shown in readable form by formatting both ends with the
 * supplied formatter.
 */
package ru.nortezo.mcc.workschedule.domain.model

import java.text.SimpleDateFormat

data class WorkIntervalLocal(
    val begin: Long,
    val end: Long,
) {

    fun toReadableString(formatter: SimpleDateFormat): String =
        "WorkInterval(${formatter.format(begin)}, ${formatter.format(end)})"
}
