package unnamed

class PlayMarketAction(private val kmm: ManagedPolicyProvider): (Boolean, Boolean) -> Unit {
    override fun invoke(value: Boolean, isCoO: Boolean) {
        val receiver = kmm.getEnterpriseAppState()
        // True enables the Play Store package and false disables it.
        when {
            value -> receiver.enableApp("com.android.vending", false)
            else -> receiver.disableApp("com.android.vending", false)
        }
    }
}
