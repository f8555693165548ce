package unnamed

import ru.nortezo.mcc.location.domain.model.LocationCollectingStatus

/** Keeps the collecting state in memory for the life of the process. */
class LocationStatusHolder : LocationInfoRepository {
    @Volatile
    private var status = LocationCollectingStatus.NOT_COLLECTING

    @Volatile
    private var lastUpdate = 0L

    override fun setStatus(status: LocationCollectingStatus) {
        this.status = status
    }

    override fun getStatus(): LocationCollectingStatus = status

    override fun saveTime(time: Long) {
        lastUpdate = time
    }

    override fun lastUpdateMillis(): Long = lastUpdate
}
