/*
 * Carries an optional error string and returns it as its message.
 */
package unnamed

import ru.nortezo.mcc.common.MonitorException

class WifiSettingsException(
    val errorString: String? = null
) : MonitorException() {

    override val message: String?
        get() = errorString
}
