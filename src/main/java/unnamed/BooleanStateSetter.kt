/*
 * Binds one PolicyHandlerFactory owner to PolicyHandlerFactory.isSettingAllowed as a
 * Boolean-to-Boolean function.
 */
package unnamed

internal class BooleanStateSetter(
    private val owner: PolicyHandlerFactory
) : (Boolean) -> Boolean {
    override operator fun invoke(p1: Boolean): Boolean {
        return PolicyHandlerFactory.isSettingAllowed(owner, p1)
    }
}
