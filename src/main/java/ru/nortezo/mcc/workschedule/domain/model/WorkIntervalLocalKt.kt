@file:JvmName("WorkIntervalLocalKt")

package ru.nortezo.mcc.workschedule.domain.model

/**
 * Вернет `true`, если заданный момент времени входит в интервал работы с учетом фиксированных сдвигов.
 *
 * @param gmtMillis время в мс относительно GMT
 * @param startShift сдвиг начала отрезка, мс
 * @param endShift сдвиг конца отрезка, мс
 * @return`true`, если заданный момент времени входит в интервал работы с
 * учетом фиксированных сдвигов
 */
fun Collection<WorkIntervalLocal>.isWorkTime(
    gmtMillis: Long = System.currentTimeMillis(),
    startShift: Long = 0L,
    endShift: Long = 0L
): Boolean {
    // An empty collection is never work time.
    if (isEmpty()) return false

    for (interval in this) {
        val begin = interval.begin + startShift
        val end = interval.end + endShift
        // Each interval is half-open: begin is included, end is not. Example: begin 1000, end 2000
        // and startShift -100 match 900 through 1999.
        if (gmtMillis < end && begin <= gmtMillis) return true
    }

    return false
}
