package unnamed

/** The Ayya device's microphone and camera switch (SwitchStateWriter). */
interface AyyaHardwareSupervisor {
    fun setState(value: Boolean?)

    fun isAvailable(): Boolean
}
