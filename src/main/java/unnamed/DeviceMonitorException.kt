/*
 * A monitor exception whose message is the optional detail text, or null when none is given.
 */
package unnamed

import ru.nortezo.mcc.common.MonitorException

class DeviceMonitorException(private val detailMessage: String? = null) : MonitorException() {
    override val message: String? get() = detailMessage
}
