package unnamed

/**
 * Allows or blocks Google crash reports; the value goes to Knox as is.
 */
class PolicyStateGetter(private val holder: DeviceManagerHolder) : (Boolean, Boolean) -> Unit {
    override fun invoke(allow: Boolean, unused: Boolean) {
        holder.getEnterpriseDeviceManager()?.restrictionPolicy?.allowGoogleCrashReport(allow)
    }
}
