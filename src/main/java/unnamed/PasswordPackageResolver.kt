package unnamed

/** The package of the platform's new-password screen (DevicePasswordPackageResolver), allowed during a password-change lock. */
interface PasswordPackageResolver {
    fun getPasswordResetPackage(): String?
}
