/*
 * On each BatteryLevelEvent, reads the battery capacity and charging state from the owner's
 * context and emits both to the owner as one StateUpdateLambda.
 */
package unnamed

import android.content.Context
import android.os.BatteryManager

class BatteryLevelLambda(private val owner: NetworkSettingsViewModel) : Function1<BatteryLevelEvent, Unit> {

    override fun invoke(p1: BatteryLevelEvent) {
        owner.emitUpdate(
            StateUpdateLambda(
                (owner.context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager).getIntProperty(
                    BatteryManager.BATTERY_PROPERTY_CAPACITY),
                ChargingState.isCharging(owner.context)
            )
        )
    }
}
