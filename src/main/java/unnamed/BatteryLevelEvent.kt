package unnamed

/** The battery charge in percent, posted when it changes. */
data class BatteryLevelEvent(val batteryLevel: Int) : BusEvent()
