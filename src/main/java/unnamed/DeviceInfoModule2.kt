package unnamed

import java.io.File
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo

/**
 * The info component: device and monitor info, the external files directory factory and the
 * advanced device info.
 */
interface DeviceInfoModule2 {
    fun getDeviceInfo(): DeviceInfo

    fun getMonitorInfo(): MonitorInfo

    fun getKnoxInfo(): KnoxInfo

    fun getFileFactory(): DirectBootAwareLazyFactory<File>

    /** The device's identifiers and facts (AdvancedDeviceInfoImpl). */
    val advancedDeviceInfo: AdvancedDeviceInfo

    /** Whether the device carries Zebra's EMDK (ZebraEmdkChecker). */
    fun getTaskRunner(): ZebraInfo

    /** Keeps the IMEI and serial that the provisioning hands over, in the stored identifiers. */
    fun getCredentialsStore(): SetPersistentIdentifiersUseCase

    /** The monitor's provisioning times and work profile flag, in the "monitor_extra_info" store. */
    fun getDeviceDetailsSource(): ProvisioningStateSource
}
