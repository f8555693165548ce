package unnamed

internal class DisablePackageInstallerRef(
    private val receiver: BluetoothPolicyHolder,
) : (Boolean, Boolean) -> Unit {

    /**
     * Only value decides the state, and value2 is ignored.
     */
    override fun invoke(value: Boolean, value2: Boolean) {
        val supervisor = receiver.getAppStateSupervisor()
        if (value) {
            supervisor.enableApp("com.android.packageinstaller", false)
        } else {
            supervisor.disableApp("com.android.packageinstaller", false)
        }
    }
}
