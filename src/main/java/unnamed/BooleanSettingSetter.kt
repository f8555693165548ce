package unnamed

class BooleanSettingSetter(private val source: PolicyHandlerFactory) : (Boolean) -> Unit {
    /**
     * Forwards the flag together with source; any effect comes from isSettingAllowed.
     */
    override fun invoke(isEnabled: Boolean) = PolicyHandlerFactory
        .isSettingAllowed(source, isEnabled)
}
