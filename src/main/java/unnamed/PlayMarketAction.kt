package unnamed

class PlayMarketAction(private val kmm: ManagedPolicyProvider): (Boolean, Boolean) -> Unit {
    override fun invoke(value: Boolean, isCoO: Boolean) {
        val receiver = kmm.enterpriseAppState
        // True enables the Play Store package and false disables it.
        when {
            value -> receiver.enable("com.android.vending")
            else -> receiver.disable("com.android.vending")
        }
    }
}
