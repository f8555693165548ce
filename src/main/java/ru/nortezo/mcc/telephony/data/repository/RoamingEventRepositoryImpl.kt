package ru.nortezo.mcc.telephony.data.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import ru.nortezo.mcc.telephony.domain.model.Roaming
import ru.nortezo.mcc.telephony.domain.model.SimCard

import unnamed.AppComponentHolder
import unnamed.AppLogger
import unnamed.RoamingEventRepository

internal class RoamingEventRepositoryImpl : RoamingEventRepository {

    override fun registerRoaming(sim: SimCard, roaming: Roaming) {
        // A defined roaming value without a SIM is inconsistent and is dropped with a warning. An
        // empty SIM with UNKNOWN roaming still sends the event.
        if (sim.isEmpty() && roaming != Roaming.UNKNOWN) {
            AppLogger.instance.warning(TAG, "Sim is empty, but roaming is defined. Roaming=$roaming")
            return
        }
        // The outcome is only logged, and a failed send is not retried here.
        // the inventory's SIM part (IMSI, ICCID, roaming) sent again
        Completable.fromAction(AppComponentHolder.instance.inventoryComponentB.roamingTracker::update).subscribeBy(
            { AppLogger.instance.debug(TAG, "roaming change event send failed, $it") },
            { AppLogger.instance.debug(TAG, "roaming change event sent") }
        )
    }

    companion object {
        private const val TAG = "RoamingEventRepositoryImpl"
    }

}
