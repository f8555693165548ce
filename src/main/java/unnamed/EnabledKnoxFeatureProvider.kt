/*
 * Supplies a policy value defaulting to true, set through SettingsChangesFunction on the given
 * holder.
 */
package unnamed

class EnabledKnoxFeatureProvider(private val dependencyProvider: DeviceManagerHolder) : () -> Any {
    override fun invoke(): Any = PolicyValueHolder(
        default = true,
        setter = SettingsChangesFunction(dependencyProvider),
    )
}
