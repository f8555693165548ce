/*
 * Models a freeze schedule as one of three variants, each carrying its own freeze periods; only
 * Windowed also holds a maintenance day window.
 */
package unnamed

sealed class FreezeSchedule {

    open val freezePeriods: List<FreezePeriodEntity> = emptyList()

    data class Windowed(
        val maintenanceDayWindow: MaintenanceDayWindow,
        override val freezePeriods: List<FreezePeriodEntity>
    ) : FreezeSchedule()

    data class Auto(override val freezePeriods: List<FreezePeriodEntity>) : FreezeSchedule()

    data class Postpone(override val freezePeriods: List<FreezePeriodEntity>) : FreezeSchedule()

}
