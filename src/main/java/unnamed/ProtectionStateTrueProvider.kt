/*
 * Each call builds a new holder pairing the value true with a MobileDataLimitAction over the
 * stored dependency provider.
 */
package unnamed

public class ProtectionStateTrueProvider(dependencyProvider: DependencyProvider) : () -> PolicyValueHolder<Boolean> {

    private val dependencyProvider: DependencyProvider = dependencyProvider
    public override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(true, MobileDataLimitAction(this.dependencyProvider))
    }
}
