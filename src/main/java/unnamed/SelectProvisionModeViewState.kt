/*
 * Immutable state for the provision mode screen: the chosen and allowed modes, the identifier
 * extras, the requirements state and the setup progress. Every field has a default, so a call with
 * no arguments is valid, and updates go through copy.
 */
package unnamed

import ru.nortezo.mcc.lifecycle.provision.domain.model.ProvisionMode

data class SelectProvisionModeViewState(
    val provisionMode: ProvisionMode? = null,
    val persistentIdentifiersExtras: ProvisionState? = null,
    // defaults are chosen by declaration order of the constants
    val requirementsState: RequirementsState = RequirementsState.values()[8],
    val setUpState: ProgressState = ProgressState.values()[0],
    val allowedProvisioningModes: List<ProvisionMode>? = null
) {
    /**
     * Produces the same Name(field=value, ...) text as the generated toString, in declaration
     * order; a null field prints as "null", and any new field must be added here by hand.
     */
    override fun toString() = buildString {
        with(this) {
            append("SelectProvisionModeViewState(")
            append("provisionMode=")
            append(provisionMode)
            append(", ")
            append("persistentIdentifiersExtras=")
            append(persistentIdentifiersExtras)
            append(", ")
            append("requirementsState=")
            append(requirementsState)
            append(", ")
            append("setUpState=")
            append(setUpState)
            append(", ")
            append("allowedProvisioningModes=")
            append(allowedProvisioningModes)
            append(')')
        }
    }
}
