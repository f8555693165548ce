/*
 * Drives the provisioning-mode screen by folding reducer functions over a default
 * SelectProvisionModeViewState. postInitialData and updateStatus push reducers into the emitter.
 * The resulting states are deduplicated and debounced by 200 ms. Each settled state gets a message
 * code, which is pushed back as another reducer. That feedback loop stops once a reducer yields an
 * equal state, because distinctUntilChanged then drops it.
 */
package unnamed

import android.os.Build
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold
import ru.nortezo.mcc.admin.domain.model.AdminExtras
import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository
import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.provision.domain.model.ProvisionMode

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class ManagementStrategyViewModel constructor(private val adjustStrategyUseCase: AdjustManagementStrategyUseCase,
                                              private val adminExtrasRepository: AdminExtrasRepository,
                                              private val setPersistentIdentifiersUseCase: SetPersistentIdentifiersUseCase,
                                              private val knoxInfo: KnoxInfo,
                                              private val monitorInfo: MonitorInfo,
                                              private val monitorSettingsRepository: MonitorSettingsRepository) : BaseViewModel() {

    /**
     * Queue of reducers: each one takes the previous state and returns the next one.
     */
    private val stateFlow = StateEmitter<(SelectProvisionModeViewState) -> SelectProvisionModeViewState>()

    /**
     * runningFold emits the default state first, then the result of each reducer applied to the
     * running state.
     */
    val stateChanges: Flow<SelectProvisionModeViewState> = stateFlow.asFlow().runningFold(SelectProvisionModeViewState()) { acc, item -> item(acc) }
            .distinctUntilChanged()
            .debounce(200)
            .onEach { state ->
                val provisionMode = state.provisionMode
                // 0 means the selected mode itself raises no message
                val modeMessage = when (provisionMode) {
                    // No mode chosen, as when the strategy is AUTO, gives 7.
                    null                                            -> 7
                    // On releases below Android 12 (S) this gives 3. It gives 6 when an
                    // allowed-modes list exists and lacks this mode; a null list does not block.
                    // Otherwise it falls through to the Knox check.
                    ProvisionMode.WORK_PROFILE_ON_PERSONAL          -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) 3 else if (state.allowedProvisioningModes?.contains(provisionMode) == false) 6 else {
                        // monitorInfo.resume() is called only on the branches that then read the
                        // Knox and settings checks.
                        monitorInfo.resume()
                        if (monitorSettingsRepository.wpWithoutKnoxAllowed || knoxInfo.isKnoxSupported) 0 else 2
                    }
                    // The company-owned work profile needs Android 11 (R) or later; older releases
                    // give 4.
                    ProvisionMode.WORK_PROFILE_ON_COMPANY_OWNED     -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        monitorInfo.resume()
                        if (monitorSettingsRepository.wpWithoutKnoxAllowed || knoxInfo.isKnoxSupported) 0 else 2
                    } else 4
                    ProvisionMode.FULLY_MANAGED_WITH_KNOX_CONTAINER -> 5
                    ProvisionMode.FULLY_MANAGED                     -> 0
                }
                // Missing identifiers (8) outrank any mode message, and 1 means nothing is wrong.
                // For example, FULLY_MANAGED with identifiers present gives modeMessage 0, so the
                // message is 1.
                val message = when {
                    state.persistentIdentifiersExtras == null -> 8
                    modeMessage != 0                          -> modeMessage
                    else                                      -> 1
                }
                // Feeds the code back through the fold, which makes this flow both read and write
                // the state.
                stateFlow += DeniedCountUpdater(message)
            }

    /**
     * The provisioning's start data: the admin extras are kept and their strategy, fitted to the
     * device, gives the mode; the identifiers are kept and shown (none given: they are missing).
     */
    fun postInitialData(
        adminExtras: AdminExtras?,
        imei: String?,
        serialNumber: String?,
        allowedProvisioningModes: List<ProvisionMode>?,
    ) {
        // A null adminExtras leaves the repository untouched.
        adminExtras?.let { adminExtrasRepository.setAdminExtras(it) }
        setPersistentIdentifiersUseCase.execute(imei, serialNumber)
        // Without extras the DEFAULT strategy is adjusted instead; the false flag is passed
        // unchanged to the use case.
        val strategy = adjustStrategyUseCase.adjust(adminExtras?.deviceManagementStrategy ?: DeviceManagementStrategy.DEFAULT, false)
        val provisionMode = when (strategy) {
            DeviceManagementStrategy.DEVICE_MANAGEMENT -> ProvisionMode.FULLY_MANAGED
            DeviceManagementStrategy.DEVICE_AND_KNOX_CONTAINER_MANAGEMENT -> ProvisionMode.FULLY_MANAGED_WITH_KNOX_CONTAINER
            // Both work-profile strategies listed here map to the company-owned mode.
            DeviceManagementStrategy.CORPORATE_WORK_PROFILE_MANAGEMENT,
            DeviceManagementStrategy.DEVICE_AND_WORK_PROFILE_MANAGEMENT -> ProvisionMode.WORK_PROFILE_ON_COMPANY_OWNED
            DeviceManagementStrategy.PERSONAL_WORK_PROFILE_MANAGEMENT -> ProvisionMode.WORK_PROFILE_ON_PERSONAL
            DeviceManagementStrategy.AUTO -> null
        }
        // Either value alone is enough to build ProvisionState; only when both are null do the
        // identifiers become null.
        val identifiers = if (imei == null && serialNumber == null) null else ProvisionState(imei, serialNumber)
        stateFlow += ApplyProvisionModeLambda(provisionMode, identifiers, allowedProvisioningModes)
    }

    fun updateStatus(enabled: Boolean) {
        // Maps the flag to the code passed to PreviousStateUpdater: 3 when enabled, 2 when not.
        stateFlow += PreviousStateUpdater(if (enabled) 3 else 2)
    }
}
