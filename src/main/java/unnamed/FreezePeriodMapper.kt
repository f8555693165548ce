/*
 * Converts both ways between a stored freeze-period entity, made of start and end month and day
 * numbers, and the platform FreezePeriod. Each direction throws UnsupportedOperationException
 * below API 28, where that class is absent.
 */
package unnamed

import android.app.admin.FreezePeriod
import android.os.Build
import java.time.MonthDay
import ru.nortezo.mcc.info.domain.DeviceInfo

class FreezePeriodMapper(
    private val deviceInfo: DeviceInfo,
) : EntityMapper<FreezePeriodEntity, FreezePeriod> {

    override fun mapTo(entity: FreezePeriodEntity): FreezePeriod {
        val freezePeriodEntity = entity as FreezePeriodEntity
        deviceInfo.getSdkVersion()
        // FreezePeriod exists since API 28
        if (Build.VERSION.SDK_INT < 28) {
            throw UnsupportedOperationException()
        }
        // MonthDay.of checks each pair, so an entity with month 2 and day 30 throws
        // DateTimeException, while February 29 is accepted.
        return FreezePeriod(
            MonthDay.of(freezePeriodEntity.startMonth, freezePeriodEntity.startDay),
            MonthDay.of(freezePeriodEntity.endMonth, freezePeriodEntity.endDay)
        )
    }

    override fun mapFrom(entity: FreezePeriod): FreezePeriodEntity {
        val period = entity as FreezePeriod
        deviceInfo.getSdkVersion()
        if (Build.VERSION.SDK_INT < 28) {
            throw UnsupportedOperationException()
        }
        // monthValue runs from 1 to 12, the same numbering that mapTo passes to MonthDay.of, so a
        // round trip keeps the values.
        val startMonth = period.start.monthValue
        val startDay = period.start.dayOfMonth
        val endMonth = period.end.monthValue
        val endDay = period.end.dayOfMonth
        return FreezePeriodEntity(startMonth, startDay, endMonth, endDay)
    }
}
