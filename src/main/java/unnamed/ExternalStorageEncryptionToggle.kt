/*
 * Turns external SD card encryption on or off through the holder's encryption manager, using the
 * reported external storage capacity to tell whether a card is present.
 */
package unnamed

import ru.nortezo.mcc.common.NoExternalSDCardException

class ExternalStorageEncryptionToggle(
    private val receiver: DeviceManagerHolder,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(value: Boolean, protectionFirst: Boolean) {
        // Without an encryption manager the call returns quietly and changes nothing.
        val manager = receiver.encryptionManager ?: return
        val sdCardBytes = receiver.getEnterpriseDeviceManager().deviceInventory.availableCapacityExternal
        Logger2.instance.error(
            "EncryptionManager",
            "[setExternalStorageEncryption] value=$value " +
                "sd card bytes=$sdCardBytes",
        )

        when (sdCardBytes) {
            // -1 when no external SD card is present
            -1L -> {
                // Turning encryption off with no card present does nothing; only a request to turn
                // it on fails.
                if (value) {
                    throw NoExternalSDCardException("External SD Card is not present")
                }
            }

            else -> {
                // Turning encryption on first enforces the password policy for the admin
                // component; both directions then record the value and check the encryption
                // status.
                if (value) {
                    manager.enforcePasswordPolicy(manager.adminComponent)
                }
                AuditRecorder.instance.record(value.toString())
                manager.checkEncryptionStatus(1)
            }
        }
    }

}
