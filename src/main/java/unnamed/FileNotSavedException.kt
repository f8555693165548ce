package unnamed

import ru.nortezo.mcc.common.MonitorException

/**
 * A file could not be saved to the device.
 */
class FileNotSavedException : MonitorException()
