package ru.nortezo.mcc.workschedule.domain.model

/**
 * Нормализованный интервал рабочего времени: начало и конец в секундах.
 *
 * @property begin Время начала в секундах
 * @property end Время окончания
 */
data class WorkIntervalNorm(val begin: Long, val end: Long) {
    companion object {
        /**
         * Строит [WorkIntervalNorm] из массива строк
         *
         * @param intervalData данные интервала
         * @return [WorkIntervalNorm]
         */
        fun deserialize(intervalData: Array<String>): WorkIntervalNorm {
            // Throws if fewer than two elements are given or either is not a whole number; extra
            // elements are ignored.
            val begin = intervalData[0].toLong()
            val end = intervalData[1].toLong()
            return WorkIntervalNorm(begin, end)
        }
    }
}
