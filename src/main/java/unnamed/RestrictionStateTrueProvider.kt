package unnamed

/**
 * Each call builds a new pair: true, with an AllowGpsFunction.
 */
public class RestrictionStateTrueProvider(dependencyProvider: DependencyProvider) : () -> PolicyValueHolder<Boolean> {

    private val dependencyProvider: DependencyProvider = dependencyProvider
    public override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(true, AllowGpsFunction(this.dependencyProvider))
    }
}
