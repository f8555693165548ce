package unnamed

/** What the device's telephony hardware allows (TelephonyInfoRepositoryImpl); null when unknown. */
interface PrefsRecord {
    val canHaveSim: Boolean?
    val isMultiSim: Boolean?
}
