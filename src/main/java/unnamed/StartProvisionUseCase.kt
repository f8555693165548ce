package unnamed

/** Starts the device's provisioning (with or without the Knox container), as the developer panel asks for it. */
interface StartProvisionUseCase {
    fun execute(skipRoot: Boolean, silent: Boolean)
}
