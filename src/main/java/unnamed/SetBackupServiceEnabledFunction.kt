/*
 * Forwards the receiver and enable to ManagedPolicyProvider.applyBackupServiceEnabled; the enforce
 * argument is not used.
 */
package unnamed

/**
 * Функция для настройки включения backup service
 */
class SetBackupServiceEnabledFunction(private val receiver: ManagedPolicyProvider) :
    (Boolean, Boolean) -> Unit {
    override fun invoke(enable: Boolean, enforce: Boolean) {
        ManagedPolicyProvider.applyBackupServiceEnabled(receiver, enable)
    }
}
