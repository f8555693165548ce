package unnamed

internal class DeviceOwnerLockScreenInfoPolicy(private val provider: ManagedPolicyProvider) : () -> PolicyValueHolder<String> {
    override fun invoke(): PolicyValueHolder<String> = PolicyValueHolder("") { info: String, _ ->
        ManagedPolicyProvider.applyDeviceOwnerLockScreenInfo(provider, info)
    }
}
