/*
 * Holds an admin extras repository and a provisioning use case, and exposes an emitter of reducers
 * over policy compliance view state.
 */
package unnamed

import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository

class AdminExtrasViewModel(
    internal val adminExtrasRepository: AdminExtrasRepository,
    private val initProvisionUseCase: InitProvisionUseCase,
) : BaseViewModel() {
    companion object {
        const val VERSION = 0
    }

    internal val stateUpdates = StateEmitter<PolicyComplianceViewState.() -> PolicyComplianceViewState>()
}
