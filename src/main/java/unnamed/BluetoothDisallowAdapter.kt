/*
 * Passes the first Boolean argument to setDisallowed on the current BluetoothRestrictions
 * instance.
 */
package unnamed

class BluetoothDisallowAdapter(
    private val holder: BluetoothPolicyHolder
) : (Boolean, Boolean) -> Unit {

    override fun invoke(selected: Boolean, flag: Boolean) {
        val result = selected
        BluetoothRestrictions.current.setDisallowed(result)
    }
}
