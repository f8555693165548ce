package unnamed

import ru.nortezo.mcc.common.MonitorException

/**
 * Not enough free space on the device for the file to download.
 */
class NotEnoughSpaceException : MonitorException()
