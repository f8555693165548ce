package unnamed

/** Maps a switch value to the state the hardware switch service takes (NullableBooleanStringMapper). */
interface SwitchStateMapper<T> {
    fun mapFrom(value: Any?): T
}
