package unnamed

/** Whether a phone number has a form an SMS can be sent to (PhoneNumberValidator). */
interface ValidatePhoneNumberUseCase {
    fun isValid(number: String): Boolean
}
