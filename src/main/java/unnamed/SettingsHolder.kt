package unnamed

/**
 * Resets the certificates assigned to the device (the reset-configuration step calls it as a function).
 */
interface SettingsHolder {
    fun clearCertificates()

    operator fun invoke() = clearCertificates()
}
