package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * On a SIM state change runs the telephony component's SIM change check (a new, removed or replaced
 * card is stored, reported and posted) once the card's state is settled: loaded or absent. Logs
 * whether the check ran (CrashHandler.SIM_CHANGE).
 */
class SimStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val state = intent.getStringExtra("ss")
        Single.fromCallable {
            val settled = state == "LOADED" || state == "ABSENT"
            if (settled) AppContext.instance.mdmComponent.simCardApi().checkSimChanged()
            settled
        }.subscribeOn(Schedulers.io())
            .subscribe(CrashHandler.SIM_CHANGE) { Logger2.consoleLogger.warning(TAG, "SIM change check failed", it) }
    }

    private companion object {
        private const val TAG = "SimStateReceiver"
    }
}
