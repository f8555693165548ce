/*
 * Builds a SimCard from the subscriber and serial numbers. It keeps them only when the serial's
 * digits pass a Luhn check.
 */
package unnamed

import ru.nortezo.mcc.telephony.domain.factory.SimCardFactory
import ru.nortezo.mcc.telephony.domain.model.SimCard

class SimCardFactoryImpl : SimCardFactory {

    override fun createSimCard(subscriberId: String?, serialNumber: String?): SimCard {
        if (serialNumber == null) {
            // With no serial, an empty SimCard is returned rather than the default used for a
            // failed check.
            return SimCard()
        } else {
            // Luhn checksum over the digits of the serial number
            val digits = serialNumber.filter { it.isDigit() }
            var sum = 0

            // Digits at odd positions counted from the right are added unchanged.
            var i = digits.length - 1
            while (i >= 0) {
                val char = digits[i]
                sum += char - '0'
                i -= 2
            }

            i = digits.length - 2
            while (i >= 0) {
                val char = digits[i]
                // Every second digit from the right is doubled, with 9 taken off results above 9:
                // a 7 becomes 14 and then counts as 5.
                val digit = (char - '0') * 2
                sum += if (digit > 9) {
                    digit - 9
                } else {
                    digit
                }
                i -= 2
            }

            // For example, 79927398713 sums to 70 and passes. A serial with no digits sums to 0
            // and also passes.
            val isValid = sum % 10 == 0
            return if (isValid) {
                SimCard(
                    imsi = subscriberId,
                    iccid = digits
                )
            } else {
                SimCard.getDefault()
            }
        }
    }

    companion object
}
