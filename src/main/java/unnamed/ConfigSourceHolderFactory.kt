package unnamed

/**
 * The always-on VPN client: the package name goes to the VPN client use case.
 */
internal class ConfigSourceHolderFactory(private val provider: ManagedPolicyProvider) : () -> PolicyValueHolder<String> {
    override fun invoke(): PolicyValueHolder<String> = PolicyValueHolder("") { packageName: String, _ ->
        provider.setVpnClientUidUseCase.setValue(packageName)
    }
}
