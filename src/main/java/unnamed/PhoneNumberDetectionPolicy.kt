/*
 * While enabled, the policy listens to the event bus, and each SIM or telephony config event
 * restarts a timer. Each tick of that timer reads the SIM. With a phone number, it registers the
 * number through telephonyEventRepository. Without a number, it sends a detection SMS. With no
 * SIM, it logs and waits for the next tick. enable creates the single subscription that disable
 * disposes.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.telephony.domain.model.SimCard
import ru.nortezo.mcc.telephony.domain.model.SimNotFoundException
import ru.nortezo.mcc.telephony.domain.repository.SimCardInfoRepository

/** Registers the SIM's phone number with the server, or asks for it by SMS, while enabled. */
interface PhoneNumberDetectionPolicy {
    fun enable()
    fun disable()
}

class PhoneNumberDetectionPolicyImpl(
    private val eventBus: EventBus,
    private val simCardInfoRepository: SimCardInfoRepository,
    private val telephonyEventRepository: TelephonyEventRepository,
    private val sendNumberDetectionSmsUseCase: SendNumberDetectionSmsUseCase
) : PhoneNumberDetectionPolicy {

    /**
     * Gap between checks after the first one: 10 minutes, or 600000 ms.
     */
    private var resetIntervalMillis = TimeUnit.MINUTES.toMillis(10)
    /**
     * Delay from a SIM or telephony event to the first check: 20 seconds, or 20000 ms. A new such
     * event within that time restarts the wait.
     */
    private var detectionTimeoutMillis = TimeUnit.SECONDS.toMillis(20)
    /**
     * Set by enable and disposed by disable.
     */
    private var detectionSubscription: Disposable? = null

    override fun enable() {
        logger.debug(SOURCE, "Enable phone number detection")

        // The subscription is kept so disable can dispose it.
        detectionSubscription = eventBus.observe()
            .switchMap { message ->
                // A SIM or telephony config event starts the polling: first after
                // detectionTimeoutMillis, then every resetIntervalMillis; any other event stops it.
                if (message is SimState.NoSim || message is SimState.SimInserted || message is ConfigChangedBusEvent.Telephony) {
                    // With the defaults, an event at time 0 gives checks at 20 s, 10 min 20 s, 20
                    // min 20 s and so on. interval ticks on RxJava's computation scheduler by
                    // default, so registerSimNumber runs off the caller's thread.
                    Observable.interval(detectionTimeoutMillis, resetIntervalMillis, TimeUnit.MILLISECONDS)
                } else Observable.never()
            }
            .doOnNext {
                // Only a missing SIM is caught here, so polling continues while no SIM is present.
                try {
                    registerSimNumber()
                } catch (e: SimNotFoundException) {
                    logger.debug(SOURCE, "SIM not found")
                }
            }
            .subscribe()
    }

    override fun disable() {
        logger.debug(SOURCE, "Disable phone number detection")
        detectionSubscription?.dispose()
    }

    /**
     * Throws SimNotFoundException when no SIM is reported. Otherwise it registers the SIM with its
     * number, or sends a detection SMS with false when the SIM holds no number.
     */
    private fun registerSimNumber() {
        val sim = simCardInfoRepository.sim
        if (sim == null) {
            throw SimNotFoundException()
        } else {
            val phoneNumber = simCardInfoRepository.simPhoneNumber
            if (phoneNumber == null) {
                logger.debug(SOURCE, "SIM does not contain phone number")
                sendNumberDetectionSmsUseCase.sendNumberDetectionSms(false)
            } else {
                logger.debug(SOURCE, "SIM contains phone number")
                telephonyEventRepository.registerPhoneNumber(sim, phoneNumber)
            }
        }
    }

    companion object {

        const val DEFAULT_FLAG = 0
        private const val SOURCE = "PhoneNumberDetectionPolicyImpl"
    }
}
