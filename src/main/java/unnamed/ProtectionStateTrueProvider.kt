package unnamed

/**
 * Returns a new pair on each call: true, with a MobileDataLimitAction over the same provider.
 */
public class ProtectionStateTrueProvider(dependencyProvider: DependencyProvider) : () -> BooleanValuePair<MobileDataLimitAction> {

    private val dependencyProvider: DependencyProvider = dependencyProvider
    public override fun invoke(): BooleanValuePair<MobileDataLimitAction> {
        return BooleanValuePair(true, MobileDataLimitAction(this.dependencyProvider))
    }
}
