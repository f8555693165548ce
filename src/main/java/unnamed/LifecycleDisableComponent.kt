package unnamed

/** The lifecycle's disable part, as the commands component reads it: the wipe behind the gray screen. */
interface LifecycleDisableComponent {
    fun getWipeDeviceInteractor(): WipeDeviceInteractor
}
