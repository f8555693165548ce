/*
 * Each call builds a new holder pairing the value true with an AllowGpsFunction over the stored
 * device manager holder.
 */
package unnamed

public class RestrictionStateTrueProvider(dependencyProvider: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {

    private val dependencyProvider: DeviceManagerHolder = dependencyProvider
    public override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(true, AllowGpsFunction(this.dependencyProvider))
    }
}
