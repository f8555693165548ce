/*
 * Sends an SMS after three checks, in this order, each with its own exception: phone number
 * validity, mobile operator info, then SIM readiness. The repository send runs only when all three
 * pass. Any failure from the send is rethrown as SmsSendFailedException, with the original error
 * as its cause.
 */
package unnamed

import ru.nortezo.mcc.telephony.domain.model.MobileOperatorNotAvailableException
import ru.nortezo.mcc.telephony.domain.model.PhoneNumberNotValidException
import ru.nortezo.mcc.telephony.domain.model.SimCardStatus
import ru.nortezo.mcc.telephony.domain.model.SimIllegalStateException
import ru.nortezo.mcc.telephony.domain.model.Sms
import ru.nortezo.mcc.telephony.domain.model.SmsSendFailedException
import ru.nortezo.mcc.telephony.domain.repository.SimCardInfoRepository

internal class SendSmsUseCaseImpl(
    private val validatePhoneNumberUseCase: ValidatePhoneNumberUseCase,
    private val checkMobileOperatorAvailableUseCase: MobileOperatorCheck,
    private val simCardInfoRepository: SimCardInfoRepository,
    private val smsSendRepository: SmsSendRepository,
) : SendSmsUseCase {

    override suspend fun sendSms(phoneNumber: String, sms: Sms) {
        Logger.debug(TAG, "Send $sms to $phoneNumber")

        if (!validatePhoneNumberUseCase.isValid(phoneNumber)) {
            throw PhoneNumberNotValidException(phoneNumber)
        }

        if (!checkMobileOperatorAvailableUseCase.hasMobileOperatorInfo()) {
            throw MobileOperatorNotAvailableException()
        }

        // Any SIM status other than READY stops the send, and that status is carried in the
        // exception.
        if (simCardInfoRepository.simStatus != SimCardStatus.READY) {
            throw SimIllegalStateException(simCardInfoRepository.simStatus)
        }

        // lazy { }.value is evaluated at once, so the exception object is built before sending,
        // even when the send later succeeds.
        val sendError = lazy {
            SmsSendFailedException(phoneNumber, sms)
        }.value

        try {
            smsSendRepository.send(phoneNumber, sms)
        } catch (e: Throwable) {
            // initCause returns the same exception, so the thrown object keeps the phone number
            // and the SMS and adds the repository error as its cause. Catching Throwable also
            // wraps coroutine cancellation.
            throw sendError.initCause(e)
        }
    }

    companion object {
        private const val TAG = "SendSmsUseCaseImpl"
    }
}
