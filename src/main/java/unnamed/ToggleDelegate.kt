/*
 * Answers a setting toggle by delegating to PolicyHandlerFactory.isSettingAllowed with the held
 * factory.
 */
package unnamed

class ToggleDelegate(val factory: PolicyHandlerFactory) : Function1<Boolean, Boolean> {

	override fun invoke(p1: Boolean) = PolicyHandlerFactory.isSettingAllowed(factory, p1)
}
