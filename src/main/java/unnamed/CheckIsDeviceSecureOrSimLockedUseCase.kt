package unnamed

/** Whether the device is secured by a lock (PasswordSettingsAvailability); null when the check failed. */
interface CheckIsDeviceSecureOrSimLockedUseCase {
    fun isAvailable(): Boolean?
}
