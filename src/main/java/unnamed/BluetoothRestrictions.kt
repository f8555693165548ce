package unnamed

import android.bluetooth.BluetoothAdapter

/**
 * The system app's Bluetooth restriction: while Bluetooth is disallowed the adapter is turned off.
 */
object BluetoothRestrictions {
    val current = Restriction()

    class Restriction {
        @Suppress("DEPRECATION", "MissingPermission")
        fun setDisallowed(disallowed: Boolean) {
            if (disallowed) BluetoothAdapter.getDefaultAdapter()?.disable()
        }
    }
}
