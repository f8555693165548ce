/*
 * Answers a flag by delegating to PolicyHandlerFactory.isSettingAllowed with the held source.
 */
package unnamed

class BooleanSettingSetter(private val source: PolicyHandlerFactory) : (Boolean) -> Boolean {
    override fun invoke(isEnabled: Boolean) = PolicyHandlerFactory
        .isSettingAllowed(source, isEnabled)
}
