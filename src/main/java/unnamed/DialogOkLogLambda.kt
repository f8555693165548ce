/*
 * A stateless callback that writes one debug line under the WifiSettingsFragment tag each time it
 * runs.
 */
package unnamed

object DialogOkLogLambda : Function0<Unit> {
    override fun invoke() {
        LogDispatcher.instance.debug("WifiSettingsFragment", "Dialog OK")
    }
}
