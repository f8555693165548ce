package unnamed

import ru.nortezo.mcc.location.domain.model.LocationCollectingStatus

/** The state of location collecting: its status and the time of the last location received. */
interface LocationInfoRepository {
    fun setStatus(status: LocationCollectingStatus)

    fun getStatus(): LocationCollectingStatus

    fun saveTime(time: Long)

    fun lastUpdateMillis(): Long
}
