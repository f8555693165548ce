/*
 * Sends an SMS describing the current SIM to the configured admin phone number. The caller is
 * blocked until it finishes. Checks run in a fixed order. A paused monitor skips the send
 * silently. Next come the admin number's presence and validity, then the SIM's presence and
 * identifiers. Unless forced, the last check is whether the SIM is already recognized or already
 * has a number. Each failed check throws a domain exception instead of returning a status.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.telephony.domain.model.PhoneNumberNotFoundException
import ru.nortezo.mcc.telephony.domain.model.PhoneNumberNotValidException
import ru.nortezo.mcc.telephony.domain.model.SimAlreadyRecognizedException
import ru.nortezo.mcc.telephony.domain.model.SimNotFoundException
import ru.nortezo.mcc.telephony.domain.repository.SimCardInfoRepository

class NumberDetectionSmsSenderImpl(
    private val simCardInfoRepository: SimCardInfoRepository,
    private val simSettingsRepository: SimCardStore,
    private val numberDetectionSmsFactory: NumberDetectionSmsFactory,
    private val telephonyConfigRepository: TelephonyConfigRepository,
    private val validatePhoneNumberUseCase: ValidatePhoneNumberUseCase,
    private val sendSmsUseCase: SendSmsUseCase,
    private val monitorInfo: MonitorInfo,
) : SendNumberDetectionSmsUseCase {
    override fun sendNumberDetectionSms(force: Boolean) {
        // runBlocking blocks the calling thread until the whole body, including the send, has
        // finished.
        runBlocking {
            if (monitorInfo.isPaused) {
                Logger.instance.debug(TAG, "Skip sending SMS with active SIM info for profile owner")
                // This returns normally without throwing, so a caller cannot tell a paused skip
                // from a sent SMS.
                return@runBlocking
            } else {
                Logger.instance.debug(TAG, "Send SMS with active SIM info to admin phone")
            }

            val adminPhoneNumber = telephonyConfigRepository.getConfig().registerSimPhoneNumber
            // Null, empty and whitespace-only numbers all count as missing.
            if (adminPhoneNumber.isNullOrBlank()) {
                throw PhoneNumberNotFoundException("Required admin phone number")
            }
            if (!validatePhoneNumberUseCase.isValid(adminPhoneNumber)) {
                throw PhoneNumberNotValidException(number = adminPhoneNumber)
            }

            val sim = simCardInfoRepository.sim
            // A SIM lacking an IMSI or an ICCID is rejected before any SMS is built, and each case
            // gets its own message.
            if (sim == null || sim.isEmpty()) {
                throw SimNotFoundException()
            } else if (sim.imsi.isNullOrBlank()) {
                throw SimNotFoundException("SIM IMSI is empty")
            } else if (sim.iccid.isNullOrBlank()) {
                throw SimNotFoundException("SIM ICCID is empty")
            }

            // With force set to true, both recognition checks are skipped and the SMS goes out
            // even for a known SIM.
            if (!force) {
                if (simSettingsRepository.recognizedSims.contains(sim)) {
                    throw SimAlreadyRecognizedException(sim)
                }

                // Any non-null number, even an empty one, counts as already recognized.
                val simPhoneNumber = simCardInfoRepository.simPhoneNumber
                if (simPhoneNumber != null) {
                    throw SimAlreadyRecognizedException(sim)
                }
            }

            val text = numberDetectionSmsFactory.buildSms(sim)
            sendSmsUseCase.sendSms(adminPhoneNumber, text)
        }
    }

    companion object {
        private const val TAG = "SendNumberDetectionSmsUseCaseImpl"
    }
}
