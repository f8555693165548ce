package unnamed

import android.content.Context

/** The phone's call API the SIP dialer's commands reach (TelephonyModule.providePhoneCallApi). */
interface CallService {
    /** Clears the system's missed-call notification. */
    fun cancelMissedCall(context: Context)
}
