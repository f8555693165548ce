package unnamed

import android.content.Context
import ru.nortezo.mcc.info.domain.MonitorInfo

// Parked (not built): MonitorFactory's member whose types (MonitorDataSource, MonitorDataSourceImpl) are written nowhere.
class MonitorFactory {

    /**
     * Each call builds a new MonitorInfoProvider; nothing is cached between calls.
     */
    fun createMonitorDataSource(
        context: Context,
        monitorInfo: MonitorInfo,
    ): MonitorDataSource =
        MonitorDataSourceImpl(
            monitorInfoProvider = MonitorInfoProvider(context, monitorInfo)
        )
}
