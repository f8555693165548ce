package unnamed

class DisallowPlayMarketReference(
    private val receiver: BluetoothPolicyHolder
) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(p1: Boolean, p2: Boolean) {
        // True enables the Play Store package and false disables it; p2 is ignored.
        if (p1) {
            receiver.getAppStateSupervisor().enableApp("com.android.vending", false)
        } else {
            receiver.getAppStateSupervisor().disableApp("com.android.vending", false)
        }
    }
}
