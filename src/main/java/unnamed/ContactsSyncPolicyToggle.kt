/*
 * Allows or forbids, by the enable flag, changes to the Contacts data sync policy for three Knox
 * properties: sanitize, export and import; the second flag is unused.
 */
package unnamed

/**
 * Управляет разрешением изменения политики синхронизации данных контактов.
 */
class ContactsSyncPolicyToggle(private val dpHolder: DevicePolicyHolder) : (Boolean, Boolean) -> Unit {
    override fun invoke(enable: Boolean, isRequiredByCoroutine: Boolean) {
        dpHolder.knoxContainerManager().rcpPolicy.run {
            setAllowChangeDataSyncPolicy(listOf("Contacts"), "knox-sanitize-data", enable)
            setAllowChangeDataSyncPolicy(listOf("Contacts"), "knox-export-data", enable)
            setAllowChangeDataSyncPolicy(listOf("Contacts"), "knox-import-data", enable)
        }
    }
}
