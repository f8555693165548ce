/*
 * Calls release on the monitor info, then returns the same fixed package name.
 */
package unnamed

import ru.nortezo.mcc.info.domain.MonitorInfo

internal class MonitorPackageProvider(private val monitorInfo: MonitorInfo) : GetMonitorPackageNameUseCase {

    override fun getAppPackage(): String {
        monitorInfo.release()
        return "ru.nortezo.mcc"
    }
}
