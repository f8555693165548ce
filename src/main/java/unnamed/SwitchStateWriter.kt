/*
 * Drives a hardware switch through a system service looked up by name, after mapping a nullable
 * Boolean to a state string. Availability only means the service can be obtained.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.SwitchUtilsManager
import android.content.Context

class SwitchStateWriter(
    private val context: Context,
    private val mapper: SwitchStateMapper<String?>,
) : AyyaHardwareSupervisor {

    companion object {
        private const val EXTRA_SWITCH_UTILS_MGR = "switch_utils"
    }

    override fun setState(value: Boolean?) {
        val switchSate = mapper.mapFrom(value)
        // A null mapped state sends nothing to the service.
        if (switchSate != null) {
            // `check` throws IllegalStateException when the service cannot be obtained.
            check(this@SwitchStateWriter.getSwitchUtilsManager() != null) { "Failed to initialize ayya api" }
            this@SwitchStateWriter.getSwitchUtilsManager()!!.setSwitchState(switchSate)
        }
    }

    override fun isAvailable(): Boolean =
        this@SwitchStateWriter.getSwitchUtilsManager() != null

    /**
     * `as?` yields null when the service is missing or has another type.
     */
    @SuppressLint("WrongConstant")
    fun getSwitchUtilsManager(): SwitchUtilsManager? =
        context.getSystemService(EXTRA_SWITCH_UTILS_MGR) as? SwitchUtilsManager
}
