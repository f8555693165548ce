package unnamed

import android.provider.Settings

class StayAwakeWhileChargingSetter(
    private val receiver: ManagedPolicyProvider,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(value: Boolean, useParentProfile: Boolean) {
        // 15 keeps the screen on for every kind of plugged-in power source
        val stayAwakeBitmask = if (value) 15 else 0
        receiver.getDevicePolicyManager().setGlobalSetting(
            receiver.getAdminComponent(),
            Settings.Global.STAY_ON_WHILE_PLUGGED_IN, stayAwakeBitmask.toString()
        )
    }

}
