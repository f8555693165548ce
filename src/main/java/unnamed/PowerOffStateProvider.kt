package unnamed

/**
 * Power off allowed by default; the value goes to Knox's allowPowerOff as is.
 */
class PowerOffStateProvider(private val holder: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(true) { allow: Boolean, _ ->
        holder.getEnterpriseDeviceManager()?.restrictionPolicy?.allowPowerOff(allow)
    }
}
