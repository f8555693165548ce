/*
 * Each call returns a new Boolean PolicyValueHolder built from false and an
 * AppUninstallationToggle over source.
 */
package unnamed

class LazyStateFactory(val source: DevicePolicyHolder) : Function0<PolicyValueHolder<Boolean>> {
    override fun invoke(): PolicyValueHolder<Boolean> =
    	PolicyValueHolder(
    		false,
    		AppUninstallationToggle(source),
    	)
}
