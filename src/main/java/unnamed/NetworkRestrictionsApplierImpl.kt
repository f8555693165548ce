/*
 * Implements NetworkRestrictionsApplier by passing applyRestrictions straight to the use case's
 * apply.
 */
package unnamed

internal class NetworkRestrictionsApplierImpl(
    private val applyNetworkRestrictionsUseCase: ApplyNetworkRestrictionsUseCase,
) : NetworkRestrictionsApplier {

    override fun applyRestrictions() {
        applyNetworkRestrictionsUseCase.apply()
    }
}
