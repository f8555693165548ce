package unnamed

internal class DisablePackageInstallerRef(
    private val receiver: BluetoothPolicyHolder,
) : (Boolean, Boolean) -> Unit {

    /**
     * Only value decides the state, and value2 is ignored: true (installs disallowed) disables the
     * package installer and false enables it.
     */
    override fun invoke(value: Boolean, value2: Boolean) {
        val supervisor = receiver.getAppStateSupervisor()
        if (!value) {
            supervisor.enableApp("com.android.packageinstaller", false)
        } else {
            supervisor.disableApp("com.android.packageinstaller", false)
        }
    }
}
