package unnamed

/**
 * Each call builds a new pair: true, with an AllowGpsFunction.
 */
public class RestrictionStateTrueProvider(dependencyProvider: DependencyProvider) : () -> BooleanValuePair<AllowGpsFunction> {

    private val dependencyProvider: DependencyProvider = dependencyProvider
    public override fun invoke(): BooleanValuePair<AllowGpsFunction> {
        return BooleanValuePair(true, AllowGpsFunction(this.dependencyProvider))
    }
}
