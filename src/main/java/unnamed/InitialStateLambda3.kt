package unnamed

import ru.nortezo.mcc.applications.model.AppPackagesConstants

/**
 * The system table's Play Market entry: true disables the Play Market app through the app state
 * supervisor, false enables it again.
 */
class InitialStateLambda3(private val owner: BluetoothPolicyHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(false) { disallow: Boolean, _ ->
        val supervisor = owner.getAppStateSupervisor()
        if (disallow) supervisor.disableApp(AppPackagesConstants.PLAY_MARKET_UID, false)
        else supervisor.enableApp(AppPackagesConstants.PLAY_MARKET_UID, false)
    }
}
