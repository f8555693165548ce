/*
 * Answers whether a boolean setting is allowed by delegating to
 * PolicyHandlerFactory.isSettingAllowed with the held factory.
 */
package unnamed

class KnoxControlToggleLambda constructor(private val context: PolicyHandlerFactory) : ((Boolean) -> Boolean) {
    override fun invoke(value: Boolean): Boolean {
        return PolicyHandlerFactory.isSettingAllowed(context, value)
    }
}
