/*
 * Forwards its Boolean to PolicyHandlerFactory.isSettingAllowed with the bound factory and returns
 * that answer.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class ToggleForwarder(private val policyHandlerFactory: PolicyHandlerFactory) : Lambda<Boolean>(1), Function1<Boolean, Boolean> {
    override fun invoke(p1: Boolean): Boolean = PolicyHandlerFactory.isSettingAllowed(policyHandlerFactory, p1)
}
