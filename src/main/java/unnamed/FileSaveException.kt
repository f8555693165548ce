package unnamed

import ru.nortezo.mcc.common.MonitorException

/**
 * The downloaded file's hash does not match the expected one; the saved file is deleted.
 */
class FileSaveException : MonitorException()
