/*
 * Produces a copy of the select-provision-mode view state with the three captured provision fields
 * replaced and all other fields kept.
 */
package unnamed

import ru.nortezo.mcc.lifecycle.provision.domain.model.ProvisionMode

internal class ApplyProvisionModeLambda(
    val provisionMode: ProvisionMode?,
    val persistentIdentifiersExtras: ProvisionState?,
    val allowedProvisioningModes: List<ProvisionMode>?
) : Function1<SelectProvisionModeViewState,
        SelectProvisionModeViewState> {
    override fun invoke(previous: SelectProvisionModeViewState): SelectProvisionModeViewState {
        // All three fields are overwritten even when null, so a null argument clears the previous
        // value rather than keeping it.
        return previous.copy(
            provisionMode = provisionMode,
            persistentIdentifiersExtras = persistentIdentifiersExtras,
            allowedProvisioningModes = allowedProvisioningModes
        )
    }
}
