package unnamed

/**
 * Builds a fresh pair on every call: false, with a DisallowBluetoothFunction over the same
 * provider.
 */
public class RestrictionStateFalseProvider(dependencyProvider: DependencyProvider) : () -> BooleanValuePair<DisallowBluetoothFunction> {

    private val dependencyProvider: DependencyProvider = dependencyProvider
    public override fun invoke(): BooleanValuePair<DisallowBluetoothFunction> {
        return BooleanValuePair(false, DisallowBluetoothFunction(this.dependencyProvider))
    }
}
