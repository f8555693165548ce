/*
 * Handles a time change broadcast. It reads the previous time stored by the tick receiver, logs it
 * beside the current time, and sends an event holding both formatted times. Only then does it tell
 * the tick receiver to update.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ru.nortezo.mcc.events.domain.model.EventTimeChanged
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase

class TimeChangedReceiver(
    private val timeTickReceiver: TimeChangeReceiver,
    private val sendUniversalEventUseCase: SendUniversalEventUseCase
) : BroadcastReceiver() {

    companion object {
        private const val TAG = "TimeChangedReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        val historicTime = timeTickReceiver.changeDateFormatted
        val historicMilliseconds = timeTickReceiver.oldTime
        val currentTimestamp = System.currentTimeMillis()
        val currentTime = AppUtils.createDateFormat().format(currentTimestamp)
        val message = "Time changed: $historicTime ($historicMilliseconds) -> $currentTime ($currentTimestamp)"

        ConsoleLogger.debug(TAG, message)

        sendUniversalEventUseCase.execute(EventTimeChanged(historicTime, currentTime))

        // This runs last so the old values read above are taken before the tick receiver updates
        // its stored time.
        timeTickReceiver.updateTime()
    }
}
