/*
 * Reports SIM capability by reading the info data source on every property access, and turns the
 * raw multi-SIM state into a yes, no or unknown answer.
 */
package ru.nortezo.mcc.telephony.data.repository

import ru.nortezo.mcc.telephony.data.datasource.TelephonyInfoDataSource
import ru.nortezo.mcc.telephony.domain.model.MultiSimState
import unnamed.PrefsRecord

internal class TelephonyInfoRepositoryImpl(private val ds: TelephonyInfoDataSource) : PrefsRecord {

    override val canHaveSim get() = ds.canHaveSim
    val multiSimState get() = ds.multiSimState
    /**
     * ALLOWED and NOT_SUPPORTED_BY_CARRIER both give true, NOT_SUPPORTED_BY_HARDWARE gives false,
     * and every other case gives null.
     */
    override val isMultiSim
        get() = when (multiSimState) {
            MultiSimState.ALLOWED,
            MultiSimState.NOT_SUPPORTED_BY_CARRIER -> true
            MultiSimState.NOT_SUPPORTED_BY_HARDWARE -> false
            else -> null
        }
}
