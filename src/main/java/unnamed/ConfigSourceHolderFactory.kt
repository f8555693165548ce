package unnamed

/**
 * Holder starts with an empty string value; VpnAlwaysOnFunction wraps the provider.
 */
fun ConfigSourceHolderFactory(viewModel: ManagedPolicyProvider): () -> Any = {
    PolicyValueHolder(
        value = "",
        function = VpnAlwaysOnFunction(viewModel),
    )
}
