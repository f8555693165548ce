/*
 * Backs two unrelated roles with the same two captured values. Through create, primary is a
 * preferences file name opened in private mode, and secondary is a function that turns those
 * SharedPreferences into the returned object. Through map, primary is a LocationStateCollector,
 * secondary is an optional status, and the input is a LocationState; together they become a
 * DeviceInfoData.Part5. The casts throw ClassCastException if the values do not fit the role in
 * use.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import ru.nortezo.mcc.events.domain.model.data.DeviceInfoData
import ru.nortezo.mcc.location.domain.model.LocationCollectingStatus
import ru.nortezo.mcc.location.domain.model.LocationState

// One class serves both interfaces; what the two captured values hold depends on which interface it is used through.
class DeviceInfoCollector(val primary: Any?, val secondary: Any?) : DirectBootLazyFactoryImpl.Creator<Any>, Mapper<Any?, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun create(ctx: Context): Any {
        val prefsName = primary as String
        val dsFactory = secondary as (SharedPreferences) -> Any
        return ctx.getSharedPreferences(
            prefsName,
            Context.MODE_PRIVATE,
        ).let(dsFactory)
    }

    override fun map(input: Any?): Any {
        val collector = primary as LocationStateCollector
        val collectingStatus = secondary as LocationCollectingStatus?
        val state = input as LocationState

        // NOT_AVAILABLE gives null, ENABLED gives true, and any other state gives false.
        val isLocationEnabled =
            if (state == LocationState.NOT_AVAILABLE) null else state == LocationState.ENABLED

        // The status is stored before the read below, so a given status is the one reported; with
        // null, the repository's current status is reported instead.
        if (collectingStatus != null)
            collector.locationInfoRepository.setStatus(collectingStatus)

        val status: String = when (collector.locationInfoRepository.getStatus()) {
            LocationCollectingStatus.COLLECTING -> "yes"
            LocationCollectingStatus.NOT_COLLECTING -> "no"
            LocationCollectingStatus.WORK_SCHEDULE_NOT_SET -> "work_schedule_not_set"
            LocationCollectingStatus.PROFILE_NOT_ASSIGNED -> "profile_not_assigned"
            LocationCollectingStatus.PROVIDER_NOT_AVAILABLE -> "geodata_source_not_available"
        }

        return DeviceInfoData.Part5(isLocationEnabled = isLocationEnabled, status)
    }
}
