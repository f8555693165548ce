/*
 * A monitor exception carrying an optional message, which is null when none is given.
 */
package unnamed

import ru.nortezo.mcc.common.MonitorException

class MonitorMessageException(
    override val message: String? = null,
) : MonitorException()
