/*
 * Supplies a policy value defaulting to true, whose setter is LockScreenViewShortcutsFunction on
 * the given holder.
 */
package unnamed

class DisabledKnoxAppFeatureProvider(private val dependencyProvider: DeviceManagerHolder) :
    () -> Any {
    override fun invoke(): Any = PolicyValueHolder(
        default = true,
        setter = LockScreenViewShortcutsFunction(dependencyProvider),
    )
}
