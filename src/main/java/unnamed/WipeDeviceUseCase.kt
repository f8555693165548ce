package unnamed

interface WipeDeviceUseCase {
    fun wipe(needsForceWipe: Boolean)
}
