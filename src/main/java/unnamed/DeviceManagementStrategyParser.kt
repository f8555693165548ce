/*
 * Maps a strategy name to the DeviceManagementStrategy constant with the same name, ignoring case.
 */
package unnamed

import java.util.Locale

import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy

class DeviceManagementStrategyParser : DeviceManagementStrategyMap {

    override fun map(from: String): DeviceManagementStrategy {
        // The input is upper-cased with Locale.US, and an unknown name throws
        // IllegalArgumentException.
        return DeviceManagementStrategy.values().firstOrNull { it.name == from.uppercase(Locale.US) }
            ?: throw IllegalArgumentException("Unknown strategy name: $from")
    }
}
