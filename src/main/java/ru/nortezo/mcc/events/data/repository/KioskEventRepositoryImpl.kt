/*
 * Sends a kiosk app start failure event for a given app uid.
 */
package ru.nortezo.mcc.events.data.repository

import ru.nortezo.mcc.events.domain.model.ErrorCodes
import ru.nortezo.mcc.events.domain.model.EventKioskAppStartError
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase

import unnamed.KioskEventRepository

internal class KioskEventRepositoryImpl(
    private val sendUniversalEventUseCase: SendUniversalEventUseCase
): KioskEventRepository {

    override fun registerKioskAppStartError(app_uid: String, error_details: String) {
        // The error code is fixed to errKioskPackageNotFound for every call, and only the details
        // text varies.
        val event = EventKioskAppStartError(
            app_uid = app_uid,
            error_code = ErrorCodes.errKioskPackageNotFound,
            error_details = error_details
        )
        sendUniversalEventUseCase.execute(event)
    }
}
