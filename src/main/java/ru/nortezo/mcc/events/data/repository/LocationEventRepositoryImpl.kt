package ru.nortezo.mcc.events.data.repository

import io.reactivex.rxjava3.core.Single
import java.util.TimeZone
import ru.nortezo.mcc.events.domain.model.EventLocationAlwaysOnError
import ru.nortezo.mcc.events.domain.model.EventLocationDiscovered
import ru.nortezo.mcc.events.domain.model.EventLocationSettingsCheckError
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.location.domain.model.Location

import unnamed.LocationRegistrar
import unnamed.Logger
import unnamed.messageOrDefault
import unnamed.toErrorCode

/** The location events to the server (118 location, 119 settings check error, 120 always-on error). */
class LocationEventRepositoryImpl(
    private val sendUniversalEventUseCase: SendUniversalEventUseCase
) : LocationRegistrar {

    override fun registerLocation(location: Location, timeZone: TimeZone): Single<Unit> = Single.fromCallable {
        Logger.verbose(TAG, "[registerLocation]")
        sendUniversalEventUseCase.execute(
            EventLocationDiscovered(
                time = location.time,
                time_zone_minutes = timeZone.getOffset(location.time) / 60_000,
                horizontal_accuracy_meters = location.horizontalAccuracy.toInt(),
                latitude = location.latitude,
                longitude = location.longitude,
                provider = location.provider,
            )
        )
    }

    override fun registerLocationAlwaysOnFailure(th: Throwable): Single<Unit> = Single.fromCallable {
        sendUniversalEventUseCase.execute(EventLocationAlwaysOnError(th.toErrorCode(), th.messageOrDefault("")))
    }

    override fun registerLocationSettingsCheckFailure(th: Throwable): Single<Unit> = Single.fromCallable {
        sendUniversalEventUseCase.execute(EventLocationSettingsCheckError(th.toErrorCode(), th.messageOrDefault("")))
    }

    private companion object {
        const val TAG = "LocationEventRepositoryImpl"
    }
}
