package unnamed

class AppStateFlagProvider(private val policyProvider: DependencyProvider) : Function0<BooleanValuePair<*>> {

    /**
     * Always true, paired with a NonMarketAppsAction for the given provider.
     */
    override fun invoke(): BooleanValuePair<NonMarketAppsAction> {
        return BooleanValuePair<NonMarketAppsAction>(true, NonMarketAppsAction(policyProvider))
    }
}
