package unnamed

import android.content.Context
import android.os.BatteryManager

class BatteryLevelLambda(private val owner: NetworkSettingsViewModel) : Function1<BatteryIntent, Unit> {

    override fun invoke(p1: BatteryIntent) {
        // The intent is ignored. Capacity is read fresh from BatteryManager as a percentage,
        // together with the current charge status.
        owner.setState(
            StateUpdateLambda(
                (owner.context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager).getIntProperty(
                    BatteryManager.BATTERY_PROPERTY_CAPACITY),
                ChargeStatus.instance.get()
            )
        )
    }
}
