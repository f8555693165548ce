package unnamed

import android.content.Context
import android.telecom.TelecomManager

/** [CallService] through the platform's telecom service. */
class PhoneCallApiImpl : CallService {
    override fun cancelMissedCall(context: Context) {
        context.getSystemService(TelecomManager::class.java)?.cancelMissedCallsNotification()
    }
}
