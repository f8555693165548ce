package unnamed

/** Sets the device clock by one API (Knox, device owner, system). */
interface TimeSetter {

    fun setTime(time: Long)
}
