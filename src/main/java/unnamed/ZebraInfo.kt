package unnamed

/** Whether the device is a Zebra device and its EMDK API can be used. */
interface ZebraInfo {
    fun isZebraDevice(): Boolean

    fun isSupported(): Boolean

    fun isAvailable(): Boolean
}
