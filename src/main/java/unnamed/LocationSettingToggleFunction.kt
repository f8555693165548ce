/*
 * Answers whether the setting is allowed by calling PolicyHandlerFactory.isSettingAllowed with the
 * held factory and the owner flag.
 */
package unnamed

class LocationSettingToggleFunction(
    private val useCase: PolicyHandlerFactory
) : (Boolean) -> Boolean {
    override fun invoke(isOwner: Boolean): Boolean {
        return PolicyHandlerFactory.isSettingAllowed(useCase, isOwner)
    }
}
