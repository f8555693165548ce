package unnamed

import java.util.concurrent.TimeoutException
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.nortezo.mcc.applications.model.exception.ApplicationInstallException
import ru.nortezo.mcc.events.domain.model.ErrorCodes
import ru.nortezo.mcc.lifecycle.provision.domain.model.BatteryOptimizationsException

/** The error codes that command acks and events report for a failure. */
class ErrorCodeMapperTest {

    @Test
    fun failuresGiveTheServersErrorCodes() {
        assertEquals(ErrorCodes.errBatteryOptimizations, BatteryOptimizationsException().toErrorCode())
        assertEquals(ErrorCodes.errScepPollingAttemptsExceeded, PollingTimeoutException().toErrorCode())
        assertEquals(ErrorCodes.errScepServer, MonitorMessageException("x").toErrorCode())
        assertEquals(ErrorCodes.errFileCorrupted, FileSaveException().toErrorCode())
        assertEquals(ErrorCodes.errFileNotSaved, FileNotSavedException().toErrorCode())
        assertEquals(ErrorCodes.errNotEnoughSpace, NotEnoughSpaceException().toErrorCode())
        // The first matching branch wins: a NumberFormatException is an IllegalArgumentException.
        assertEquals(-1000000001, NumberFormatException().toErrorCode())
        // An install failure reports its cause's code, or -1000000022 without a cause.
        assertEquals(ErrorCodes.errNotEnoughSpace, ApplicationInstallException("x").initCause(NotEnoughSpaceException()).toErrorCode())
        assertEquals(-1000000022, ApplicationInstallException("x").toErrorCode())
        assertEquals(ErrorCodes.errUnknown, TimeoutException().toErrorCode())
    }
}
