/*
 * Converts between Android's SystemUpdatePolicy and FreezeSchedule in both directions. Freeze
 * periods go through freezePeriodMapper, and the install window is converted between minutes of
 * the day and whole hours. Both directions call deviceInfo.resetPasscode first, then throw
 * UnsupportedOperationException below API 26. Automatic and postpone policies carry only freeze
 * periods, while windowed ones also carry a MaintenanceDayWindow.
 */
package unnamed

import android.app.admin.FreezePeriod
import android.app.admin.SystemUpdatePolicy
import android.os.Build
import ru.nortezo.mcc.info.domain.DeviceInfo

internal class OtaUpdatePolicyMapper(
    private val deviceInfo: DeviceInfo,
    private val freezePeriodMapper: EntityMapper<FreezePeriodEntity, FreezePeriod>,
) : OtaPolicyMapper {

    override fun mapFrom(source: SystemUpdatePolicy): FreezeSchedule {
        // This runs before the version check, so it happens even when the mapping then throws.
        deviceInfo.resetPasscode()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw UnsupportedOperationException("OS version does not support OTA update policy")
        }

        // Periods are mapped before the type is checked, so for an unknown type the mapper still
        // runs before IllegalArgumentException is thrown.
        val frozenPeriods: List<FreezePeriodEntity> = source.freezePeriods.map(freezePeriodMapper::mapFrom)
        return when (source.policyType) {
            SystemUpdatePolicy.TYPE_INSTALL_AUTOMATIC -> FreezeSchedule.Auto(frozenPeriods)
            SystemUpdatePolicy.TYPE_POSTPONE -> FreezeSchedule.Postpone(frozenPeriods)
            SystemUpdatePolicy.TYPE_INSTALL_WINDOWED -> {
                val startMMin = source.installWindowStart
                val endMMin = source.installWindowEnd
                // Minute 1439, the last minute of the day, becomes 1440 and so hour 24; this
                // undoes the minus one applied in mapTo. Any other value is divided by 60 and
                // truncated, so 90 gives hour 1. The result is clamped to 0..24.
                val start: Int = ((startMMin + 1).let {
                    if (it == MINUTES_PER_DAY) {
                        MINUTES_PER_DAY
                    } else {
                        startMMin
                    }
                })
                    .div(MINUTES_PER_HOUR)
                    .coerceIn(HOURS_PER_DAY_MIN..HOURS_PER_DAY_MAX)

                // The end follows the same rule: 1020 gives hour 17, and 1439 gives hour 24.
                val endExclusive: Int = ((endMMin + 1).let {
                    if (it == MINUTES_PER_DAY) {
                        MINUTES_PER_DAY
                    } else {
                        endMMin
                    }
                }).div(MINUTES_PER_HOUR)
                    .coerceIn(HOURS_PER_DAY_MIN..HOURS_PER_DAY_MAX)
                // For example, a window from minute 120 to minute 1439 becomes
                // MaintenanceDayWindow(2, 24).
                FreezeSchedule.Windowed(
                    maintenanceDayWindow = MaintenanceDayWindow(start, endExclusive),
                    freezePeriods = frozenPeriods
                )
            }

            else -> throw IllegalArgumentException("Got unknown policy type: ${source.policyType}")
        }

    }

    override fun mapTo(source: FreezeSchedule): SystemUpdatePolicy {
        deviceInfo.resetPasscode()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw UnsupportedOperationException("OS version does not support OTA update policy")
        }

        val policy = when (source) {
            is FreezeSchedule.Auto -> SystemUpdatePolicy.createAutomaticInstallPolicy()
            is FreezeSchedule.Postpone -> SystemUpdatePolicy.createPostponeInstallPolicy()
            is FreezeSchedule.Windowed -> {
                // Hour 24 gives 1440 minutes, which the checks below still accept.
                val startMinutes =
                    source.maintenanceDayWindow.startHour * MINUTES_PER_HOUR
                val endMinutes =
                    source.maintenanceDayWindow.endHour * MINUTES_PER_HOUR

                // Hours outside 0..24 fail here with IllegalArgumentException before any policy is
                // created.
                require(startMinutes >= 0 && startMinutes <= MINUTES_PER_DAY) {
                    "Maintenance window start time must be in range from 0 to $HOURS_PER_DAY_MAX hours"
                }

                require(endMinutes >= 0 && endMinutes <= MINUTES_PER_DAY) {
                    "Maintenance window end time must be in range from 0 to $HOURS_PER_DAY_MAX hours"
                }

                SystemUpdatePolicy.createWindowedInstallPolicy(
                    startMinutes.let {
                        // createWindowedInstallPolicy accepts only minutes 0..1439, so 1440 is
                        // sent as 1439; mapFrom turns 1439 back into hour 24, so an end-of-day
                        // hour survives a round trip.
                        if (it == MINUTES_PER_DAY) startMinutes - 1 else startMinutes
                    },
                    endMinutes.let {
                        if (it == MINUTES_PER_DAY) endMinutes - 1 else endMinutes
                    },
                )
            }
        }

        val updatedFreezePeriods = source.freezePeriods.map(freezePeriodMapper::mapTo)
        // setFreezePeriods returns the same policy object, so the result is the policy built above
        // with the mapped periods attached.
        return policy.setFreezePeriods(updatedFreezePeriods)
    }

    private companion object {
        const val MINUTES_PER_HOUR = 60
        const val MINUTES_PER_DAY = 1440
        const val HOURS_PER_DAY_MIN = 0
        /**
         * The maximum is 24, not 23, so that hour 24 can mark the end of the day.
         */
        const val HOURS_PER_DAY_MAX = 24
    }

}
