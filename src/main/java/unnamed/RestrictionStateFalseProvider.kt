package unnamed

/**
 * Builds a fresh pair on every call: false, with a DisallowBluetoothFunction over the same
 * provider.
 */
public class RestrictionStateFalseProvider(dependencyProvider: DependencyProvider) : () -> PolicyValueHolder<Boolean> {

    private val dependencyProvider: DependencyProvider = dependencyProvider
    public override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(false, DisallowBluetoothFunction(this.dependencyProvider))
    }
}
