/*
 * Decides whether containers are allowed from Knox container support and stores the flag in the
 * monitor configuration. When support is present, the device passcode is reset before the flag is
 * set.
 */
package unnamed

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.log.domain.logger.Logger

class KnoxContainerPolicyUpdater(
    private val logger: Logger,
    private val deviceInfo: DeviceInfo,
    private val knoxInfo: KnoxInfo,
    private val monitorConfigRepository: MonitorConfigRepository,
) : ResolveContainerAllowanceTask {

    override fun resolve() {
        var enabled = false
        val knoxSdkVersion = knoxInfo.isContainerSupported()
        if (knoxSdkVersion) {
            deviceInfo.resetPasscode()
            enabled = true
        }
        logger.writeLine("Knox container ${if (!enabled) "not " else ""} allowed")
        // Written on every call, so a device without support overwrites any earlier true value
        // with false.
        monitorConfigRepository.containerAllowed = enabled
    }
}
