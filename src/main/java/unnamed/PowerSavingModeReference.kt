/*
 * Passes the first flag to the holder's power-saving setter; the second flag is unused, and a
 * non-holder receiver makes the cast throw.
 */
package unnamed

internal class PowerSavingModeReference(private val receiver: Any?) :
    (Boolean, Boolean) -> Unit {

    override fun invoke(value: Boolean, secondValue: Boolean) {
        (receiver as DeviceManagerHolder).setPowerSavingMode(value)
    }
}
