package unnamed

class UnknownSourcesFlagProvider(private val policyProvider: DependencyProvider) : Function0<BooleanValuePair<*>> {

    /**
     * Always true, paired with a TetheringAction for the given provider.
     */
    override fun invoke(): BooleanValuePair<TetheringAction> {
        return BooleanValuePair<TetheringAction>(true, TetheringAction(policyProvider))
    }
}
