package unnamed

class DisallowPlayMarketReference(
    private val receiver: BluetoothPolicyHolder
) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(p1: Boolean, p2: Boolean) {
        // True disables the Play Store package and false enables it; p2 is ignored.
        if (!p1) {
            receiver.getAppStateSupervisor().enableApp("com.android.vending", false)
        } else {
            receiver.getAppStateSupervisor().disableApp("com.android.vending", false)
        }
    }
}
