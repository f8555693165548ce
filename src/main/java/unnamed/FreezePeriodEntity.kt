package unnamed

/**
 * A yearly period in which system updates are frozen, from start month/day to end month/day.
 */
data class FreezePeriodEntity(
    val startMonth: Int,
    val startDay: Int,
    val endMonth: Int,
    val endDay: Int,
)
