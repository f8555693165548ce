/*
 * A MonitorException whose message is the optional constructor argument, null by default.
 */
package unnamed

import ru.nortezo.mcc.common.MonitorException

class MonitorMessageException2(override val message: String? = null) : MonitorException()
