package unnamed

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.telephony.domain.model.PhoneInfo
import ru.nortezo.mcc.telephony.domain.model.SimCard

/**
 * The GSM call-state processor (TelephonyModule.provideKioskScreenLockMonitor), handed every call
 * broadcast by CallStateReceiver. It follows one call from its first broadcast (ringing, or the
 * outgoing number) to IDLE. Under a screen lock that is not the kiosk (the full lockdown of a
 * command or SIM lock) an outgoing call other than to an emergency number is cancelled and kept
 * as blocked. When the telephony config collects phone calls, a finished call is matched in the
 * call log once the system has written it (CallLogUpdateTask) and registered for the last SIM.
 */
class CallStateProcessor(
    val context: Context,
    private val checkIsScreenLockActiveUseCase: ScreenLockChecker,
    private val checkIsKioskScreenLockActiveUseCase: CheckIsKioskScreenLockActiveUseCase,
    private val phoneCallApi: CallService,
    private val telephonyConfigRepository: TelephonyConfigRepository,
    private val simSettingsRepository: SimCardStore,
    val sendUniversalEventUseCase: SendUniversalEventUseCase,
    private val monitorInfo: MonitorInfo,
    private val roamingRepository: RoamingProvider,
    private val telephonyInfoRepository: PrefsRecord,
) : IntentLauncher {

    /** The call in progress, null between calls. */
    private var call: PhoneInfo? = null

    @Synchronized
    override fun startWithCallback(intent: Intent, onCancel: () -> Unit) {
        when (intent.action) {
            Intent.ACTION_NEW_OUTGOING_CALL -> onOutgoingCall(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER), onCancel)
            TelephonyManager.ACTION_PHONE_STATE_CHANGED -> @Suppress("DEPRECATION") onStateChanged(
                intent.getStringExtra(TelephonyManager.EXTRA_STATE),
                intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
            )
        }
    }

    private fun onOutgoingCall(number: String?, onCancel: () -> Unit) {
        val outgoing = PhoneInfo(number = number, startTime = System.currentTimeMillis())
        if (checkIsScreenLockActiveUseCase.isScreenLockEnabled() && !checkIsKioskScreenLockActiveUseCase() &&
            !isEmergencyNumber(number)
        ) {
            Logger.info(TAG, "Outgoing call to $number cancelled: the device is locked")
            onCancel()
            outgoing.blocked = true
            register(outgoing)
            return
        }
        call = outgoing
    }

    private fun onStateChanged(state: String?, number: String?) {
        when (state) {
            // A second ringing call while one goes on (call waiting) is left to the call log.
            TelephonyManager.EXTRA_STATE_RINGING -> if (call == null) {
                call = PhoneInfo(number = number, incoming = true, startTime = System.currentTimeMillis())
            }
            // Answered, or dialled: the call log's number and time win later, these stand when it has none.
            TelephonyManager.EXTRA_STATE_OFFHOOK -> {
                val current = call ?: PhoneInfo(number = number, startTime = System.currentTimeMillis()).also { call = it }
                if (current.number == null) current.number = number
                if (current.realStartTime == 0L) current.realStartTime = SystemClock.elapsedRealtime()
            }
            TelephonyManager.EXTRA_STATE_IDLE -> {
                val finished = call ?: return Logger.debug(TAG, "IDLE with no call in progress")
                call = null
                if (finished.realStartTime != 0L) finished.realEndTime = SystemClock.elapsedRealtime()
                register(finished)
            }
            else -> Logger.warning(TAG, "Unknown call state $state")
        }
    }

    /** Queues the call's registration once the call log has it, if the config collects calls. */
    private fun register(phoneInfo: PhoneInfo) {
        if (!telephonyConfigRepository.getConfig().collectPhoneCalls) {
            Logger.debug(TAG, "Phone calls are not collected")
            return
        }
        phoneInfo.roaming = roamingRepository.getRoaming()
        val simCard = simSettingsRepository.lastSim ?: SimCard()
        Single.timer(CALL_LOG_DELAY_MS, TimeUnit.MILLISECONDS).subscribe(
            CallLogUpdateTask(this, phoneInfo, telephonyInfoRepository.isMultiSim, simCard)
        ) { Logger.error(TAG, "Call registration failed", it) }
    }

    /** A call log account id or a SIM's ICCID that is missing says nothing about the SIM of a call. */
    fun isUnidentifiedCaller(accountId: String?, iccid: String?): Boolean =
        accountId.isNullOrEmpty() || iccid.isNullOrEmpty()

    @Suppress("DEPRECATION")
    private fun isEmergencyNumber(number: String?): Boolean = number != null &&
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.getSystemService(TelephonyManager::class.java)?.isEmergencyNumber(number) == true
        } else {
            PhoneNumberUtils.isEmergencyNumber(number)
        }

    companion object {
        private const val TAG = "CallStateProcessor"

        /** The system writes a call's log entry after the call has gone IDLE. */
        private const val CALL_LOG_DELAY_MS = 2000L

        /**
         * Call log account ids that name no SIM (no account, an invalid subscription, the
         * emergency account): such a call is the device's whatever SIM it went over.
         */
        @JvmField
        val ignoredNumbers: Set<String> = setOf("", "-1", "E")
    }
}
