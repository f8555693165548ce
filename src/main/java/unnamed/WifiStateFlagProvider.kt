package unnamed

class WifiStateFlagProvider(private val policyProvider: DependencyProvider) : Function0<BooleanValuePair<*>> {

    /**
     * Always true, paired with a HeadphoneStateAction for the given provider.
     */
    override fun invoke(): BooleanValuePair<HeadphoneStateAction> {
        return BooleanValuePair<HeadphoneStateAction>(true, HeadphoneStateAction(policyProvider))
    }
}
