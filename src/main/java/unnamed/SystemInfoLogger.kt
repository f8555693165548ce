/*
 * Writes a fixed block of device, Knox and monitor properties to the logger, one labelled line
 * each, framed by start and end marker lines. Most values come from the injected DeviceInfo,
 * KnoxInfo and MonitorInfo. The fingerprint, codename and release name are read straight from
 * android.os.Build.
 */
package unnamed

import android.os.Build
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.log.domain.logger.Logger

class SystemInfoLogger(
    private val logger: Logger,
    private val deviceInfo: DeviceInfo,
    private val knoxInfo: KnoxInfo,
    private val monitorInfo: MonitorInfo,
) : LogSystemInfoTask {

    /**
     * Makes 33 writeLine calls in a fixed order with no branches, so the block always has the same
     * shape.
     */
    override fun logSystemInfo() {
        logger.writeLine("----- System Info -----")
        logger.writeLine("DeviceInfo.board ${deviceInfo.board}")
        // Labels are fixed strings that need not match the property read. For example, brandName
        // carries deviceInfo.brand and buildIdName carries deviceInfo.display, so search the log
        // by label.
        logger.writeLine("DeviceInfo.brandName ${deviceInfo.brand}")
        // Taken from Build directly, not from DeviceInfo, like the codename and release name
        // below.
        logger.writeLine("DeviceInfo.buildFingerprint ${Build.FINGERPRINT}")
        logger.writeLine("DeviceInfo.buildId ${deviceInfo.buildId}")
        logger.writeLine("DeviceInfo.buildIdName ${deviceInfo.display}")
        logger.writeLine("DeviceInfo.buildTags ${deviceInfo.tags}")
        logger.writeLine("DeviceInfo.buildType ${deviceInfo.buildType}")
        logger.writeLine("DeviceInfo.hardware ${deviceInfo.hardware}")
        logger.writeLine("DeviceInfo.host ${deviceInfo.host}")
        logger.writeLine("DeviceInfo.industrialDesign ${deviceInfo.device}")
        logger.writeLine("DeviceInfo.manufacturer ${deviceInfo.manufacturer}")
        logger.writeLine("DeviceInfo.modelName ${deviceInfo.model}")
        logger.writeLine("DeviceInfo.osApiLevel ${deviceInfo.getSdkVersion()}")
        logger.writeLine("DeviceInfo.osCodename ${Build.VERSION.CODENAME}")
        logger.writeLine("DeviceInfo.osIncrementalVersion ${deviceInfo.incremental}")
        logger.writeLine("DeviceInfo.osReleaseName ${Build.VERSION.RELEASE}")
        logger.writeLine("DeviceInfo.osVersionName ${deviceInfo.osVersion}")
        logger.writeLine("DeviceInfo.product ${deviceInfo.product}")
        logger.writeLine("DeviceInfo.radio ${deviceInfo.radioVersion}")
        logger.writeLine("DeviceInfo.supportedAbis ${deviceInfo.supportedAbis}")
        logger.writeLine("DeviceInfo.user ${deviceInfo.user}")

        // Knox values are printed as KnoxInfo exposes them, with no check before reading.
        logger.writeLine("KnoxInfo.apiLevel ${knoxInfo.apiLevel}")
        logger.writeLine("KnoxInfo.versionName ${knoxInfo.versionName}")

        // The MonitorInfo labels differ from the properties they print, so map each line back
        // through this method when reading logs.
        logger.writeLine("MonitorInfo.applicationName ${monitorInfo.name}")
        logger.writeLine("MonitorInfo.packageName ${monitorInfo.packageName}")
        logger.writeLine("MonitorInfo.isSystem ${monitorInfo.isInitialized}")
        logger.writeLine("MonitorInfo.isDeviceAdmin ${monitorInfo.isDeployed}")
        logger.writeLine("MonitorInfo.isDeviceOwner ${monitorInfo.isClosed}")
        logger.writeLine("MonitorInfo.isProfileOwner ${monitorInfo.isPaused}")
        logger.writeLine("MonitorInfo.isCorporateProfileOwner ${monitorInfo.isConnected}")
        logger.writeLine("MonitorInfo.deployLocation ${monitorInfo.deployLocation}")
        // The closing marker pairs with the opening one so the block's end can be found in the
        // log.
        logger.writeLine("----- End System Info -----")
    }
}
