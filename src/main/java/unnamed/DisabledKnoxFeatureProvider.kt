/*
 * Supplies a policy value defaulting to false, set through DeveloperModeRestrictionFunction on the
 * given holder.
 */
package unnamed

class DisabledKnoxFeatureProvider(private val dependencyProvider: DeviceManagerHolder) : () -> Any {
    override fun invoke(): Any = PolicyValueHolder(
        default = false,
        setter = DeveloperModeRestrictionFunction(dependencyProvider),
    )
}
