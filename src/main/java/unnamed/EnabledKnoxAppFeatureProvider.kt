/*
 * Supplies a policy value defaulting to true, set through WiFiRestrictionFunction on the given
 * holder.
 */
package unnamed

class EnabledKnoxAppFeatureProvider(private val dependencyProvider: DeviceManagerHolder) :
    () -> Any {
    override fun invoke(): Any = PolicyValueHolder(
        default = true,
        setter = WiFiRestrictionFunction(dependencyProvider),
    )
}
