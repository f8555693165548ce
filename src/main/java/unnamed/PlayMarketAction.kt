package unnamed

class PlayMarketAction(private val kmm: ManagedPolicyProvider): (Boolean, Boolean) -> Unit {
    override fun invoke(value: Boolean, isCoO: Boolean) {
        val receiver = kmm.getEnterpriseAppState()
        // True disables the Play Store package and false enables it.
        when {
            !value -> receiver.enableApp("com.android.vending", false)
            else -> receiver.disableApp("com.android.vending", false)
        }
    }
}
