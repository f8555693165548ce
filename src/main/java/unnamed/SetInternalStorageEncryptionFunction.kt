/*
 * Saves the requested encryption state and asks the encryption manager to recheck encryption
 * status. Nothing runs when encryptionManager is null.
 */
package unnamed

/**
 * Функция для установки шифрования
 */
class SetInternalStorageEncryptionFunction(private val helper: DeviceManagerHolder) :
    (Boolean, Boolean) -> Unit {

    override fun invoke(enable: Boolean, prevNormalMode: Boolean) {
        helper.encryptionManager?.also { encryptionManager ->
            Logger2.ConsoleLogger.e("EncryptionManager", "[setInternalStorageEncryption] value=$enable")
            // The password policy is enforced only when enabling encryption; disabling goes
            // straight to saving the request.
            if (enable) {
                encryptionManager.enforcePasswordPolicy(encryptionManager.adminComponent)
            }

            // Stored as the text "true" or "false" before the status check runs.
            EncryptionStatePreferences.Instance.saveRequestedState(enable.toString())
            encryptionManager.checkEncryptionStatus(0)
        }
    }
}
