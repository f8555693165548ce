package unnamed

class BooleanToggleFunction(private val policyHandlerFactory: PolicyHandlerFactory) :
    (Boolean) -> Any {
    /**
     * Returns whatever isSettingAllowed gives for this factory and flag.
     */
    override fun invoke(enabled: Boolean): Any = PolicyHandlerFactory.isSettingAllowed(
        policyHandlerFactory,
        enabled,
    )
}
