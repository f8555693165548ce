/*
 * Returns isSettingAllowed's answer for owner and the given flag, unchanged.
 */
package unnamed

class ToggleFlagFunction(
    val owner: PolicyHandlerFactory,
) : Function1<Boolean, Boolean> {
    override fun invoke(p1: Boolean): Boolean =
        PolicyHandlerFactory.isSettingAllowed(owner, p1)
}
