package unnamed

import ru.nortezo.mcc.common.MonitorException

/**
 * The saved file's checksum is not the one expected.
 */
class FileVerificationException : MonitorException()
