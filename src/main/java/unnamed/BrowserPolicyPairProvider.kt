/*
 * Builds a fresh Boolean policy holder that holds true, paired with a LockdownVpnToggle over the
 * provider.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class BrowserPolicyPairProvider(private val managedPolicyProvider: ManagedPolicyProvider) :
    Lambda<PolicyValueHolder<Boolean>>(0), Function0<PolicyValueHolder<Boolean>> {
    override fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(true, LockdownVpnToggle(managedPolicyProvider))
}
