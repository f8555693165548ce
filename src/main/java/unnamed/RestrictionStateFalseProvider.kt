/*
 * Each call builds a new holder pairing the value false with a DisallowBluetoothFunction over the
 * stored device manager holder.
 */
package unnamed

public class RestrictionStateFalseProvider(dependencyProvider: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {

    private val dependencyProvider: DeviceManagerHolder = dependencyProvider
    public override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(false, DisallowBluetoothFunction(this.dependencyProvider))
    }
}
