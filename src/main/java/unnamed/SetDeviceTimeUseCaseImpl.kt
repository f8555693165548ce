/*
 * Sets the device clock by trying three time setters in a fixed order: Knox, then owner, then
 * system. Each failure is logged and the next setter is tried. If all three fail, the method
 * throws instead of returning.
 */
package unnamed

import java.util.Date

internal class SetDeviceTimeUseCaseImpl(
    private val knoxTimeSetter: TimeSetter,
    private val ownerTimeSetter: TimeSetter,
    private val systemTimeSetter: TimeSetter
) : SetDeviceTimeUseCase {

    private companion object {
        private const val TAG = "SetDeviceTimeUseCaseImpl"
    }

    override fun setDeviceTime(deviceTime: Long) {
        ConsoleLogger.debug(TAG, "Set time to ${Date(deviceTime)}")
        // recoverCatching runs only on a failed result, and each onFailure logs only while the
        // chain is still failing. For example, if Knox throws and owner succeeds, only the Knox
        // error is logged, followed by "Device time is set".
        runCatching {
            knoxTimeSetter.setTime(deviceTime)
        }.onFailure {
            ConsoleLogger.error(TAG, "Failed to set time (Knox API): $it")
        }.recoverCatching {
            ownerTimeSetter.setTime(deviceTime)
        }.onFailure {
            ConsoleLogger.error(TAG, "Failed to set time (Owner API): $it")
        }.recoverCatching {
            systemTimeSetter.setTime(deviceTime)
        }.onFailure {
            ConsoleLogger.error(TAG, "Failed to set time (System API): $it")
        }.onFailure {
            // onFailure does not catch exceptions itself, so this IllegalStateException leaves
            // setDeviceTime. The system setter's exception is not attached as its cause.
            error("Failed to set device time")
        }.onSuccess {
            ConsoleLogger.debug(TAG, "Device time is set")
        }
    }
}
