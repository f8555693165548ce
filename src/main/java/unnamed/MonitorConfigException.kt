package unnamed

import ru.nortezo.mcc.common.MonitorException

/**
 * Monitor config exception
 *
 * @param message human-readable exception message
 */
internal class MonitorConfigException(override val message: String? = null) : MonitorException()
