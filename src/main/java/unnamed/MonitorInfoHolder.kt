/*
 * Exposes a single MonitorInfo instance as a MonitorInfoSource.
 */
package unnamed

import ru.nortezo.mcc.info.domain.MonitorInfo

class MonitorInfoHolder(private val monitorInfo: MonitorInfo) : MonitorInfoSource
