/*
 * Builds a Boolean policy holder that holds true, with SetRoamingVoiceCallsFunction over the
 * dependency provider.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class PolicyHolderProvider(private val dependencyProvider: DependencyProvider) :
    Lambda<PolicyValueHolder<Boolean>>(0), Function0<PolicyValueHolder<Boolean>> {
    override fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(true, SetRoamingVoiceCallsFunction(dependencyProvider))
}
