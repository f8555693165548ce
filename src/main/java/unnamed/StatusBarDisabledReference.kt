/*
 * Adapts a two-argument callback to apply the status bar disabled flag via ManagedPolicyProvider,
 * ignoring heavy.
 */
package unnamed

class StatusBarDisabledReference(private val receiver: Any) : (Boolean, Boolean) -> Unit {
    override fun invoke(disabled: Boolean, heavy: Boolean) {
        ManagedPolicyProvider.applyStatusBarDisabled(receiver as ManagedPolicyProvider, disabled)
    }
}
