package unnamed

/**
 * The device identifiers the monitor keeps (IMEI and serial number), as [ImeiSerialStorage] stores
 * them in the device ids preferences.
 */
interface AuthPreferences {

    fun setSerial(s: String?)

    fun setImei(s: String?)

    fun getImei(): String?

    fun getSerial(): String?
}
