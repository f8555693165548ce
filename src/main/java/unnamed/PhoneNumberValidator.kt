/*
 * Accepts a whole string of 10 to 13 digits, with one optional leading plus.
 */
package unnamed

internal class PhoneNumberValidator : ValidatePhoneNumberUseCase {
    override fun isValid(number: String): Boolean = PHONE_PATTERN.matches(number)

    companion object {
        private val PHONE_PATTERN = Regex("^[+]?[0-9]{10,13}\$".toRegex().pattern)
    }
}
