package unnamed

import ru.nortezo.mcc.common.MonitorException

/**
 * SCEP enrollment gave up: the server still answered pending after the configured polling attempts.
 */
class PollingTimeoutException : MonitorException()
