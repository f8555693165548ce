/*
 * Hosts the provisioning-mode selection screen: it reads the provisioning request from its launch
 * intent, hands that data to a view model built from the application's component graph, and lets a
 * ViewStateCollector turn the view model's states into screen updates or a finished result. In
 * onCreate the binding is inflated, then the view model and mapper are assigned, then state
 * collection starts, then the intent is processed. That order matters because the collector writes
 * to binding and the intent handler calls into viewModel, so neither can run before those
 * properties are set.
 */
package ru.nortezo.mcc.admin.presentation.provisionmode.view

import android.app.admin.DevicePolicyManager.EXTRA_PROVISIONING_ALLOWED_PROVISIONING_MODES
import android.app.admin.DevicePolicyManager.EXTRA_PROVISIONING_IMEI
import android.app.admin.DevicePolicyManager.EXTRA_PROVISIONING_SERIAL_NUMBER
import android.app.admin.DevicePolicyManager.PROVISIONING_MODE_FULLY_MANAGED_DEVICE
import android.app.admin.DevicePolicyManager.PROVISIONING_MODE_MANAGED_PROFILE
import android.app.admin.DevicePolicyManager.PROVISIONING_MODE_MANAGED_PROFILE_ON_PERSONAL_DEVICE
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import ru.nortezo.mcc.lifecycle.provision.domain.model.ProvisionMode
import unnamed.AdminExtrasMapper
import unnamed.AppContext
import unnamed.DialogOwner
import unnamed.DispatchingClickListener
import unnamed.Logger
import unnamed.ManagementStrategyViewModel
import unnamed.ProvisionModeComponent
import unnamed.SelectProvisionStartData
import unnamed.SelectProvisioningModeBinding

/**
 * Select provisioning mode [android.app.Activity].
 */
class SelectProvisioningModeActivity : DialogOwner() {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ManagementStrategyViewModel
    lateinit var mapper: AdminExtrasMapper
    /**
     * Public so that ViewStateCollector can write straight into the views.
     */
    lateinit var binding: SelectProvisioningModeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectProvisioningModeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val app = AppContext.instance
        // Throws ClassCastException if socketComponent is not a ProvisionModeComponent.
        val component = app.socketComponent as ProvisionModeComponent
        val adminUseCaseFactory = component.adminUseCaseFactory
        viewModel = adminUseCaseFactory.createStrategyController(
            adjustManagementStrategyUseCase = component.strategyComponent.getAdjustStrategyUseCase(),
            adminExtrasRepository = component.adminComponent.getAdminExtrasRepository(),
            setPersistentIdentifiersUseCase = component.infoComponent.getCredentialsStore(),
            knoxInfo = component.infoComponent.getKnoxInfo(),
            monitorInfo = component.infoComponent.getMonitorInfo(),
            monitorSettingsRepository = component.configurationComponent.getMonitorSettingsRepository(),
        )
        mapper = component.adminComponent.getMapper()
        // The collection is tied to lifecycleScope and is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            viewModel.stateChanges
                .flowOn(Dispatchers.Main)
                .collect(ViewStateCollector(this@SelectProvisioningModeActivity))
        }
        processOnCreateIntent(intent)
        binding.actionButton.setOnClickListener(DispatchingClickListener(this, 0))
    }

    /**
     * Finishes activity with result.
     */
    fun finishWithResult(success: Boolean, data: Intent?) {
        // The boolean maps to RESULT_OK or RESULT_CANCELED, and the result Intent is attached only
        // when one is given.
        val resultCode = if (success) RESULT_OK else RESULT_CANCELED
        if (data != null) setResult(resultCode, data) else setResult(resultCode)
        finish()
    }

    /**
     * Processes activity intent.
     */
    private fun processOnCreateIntent(intent: Intent?) {
        // With no intent, no start data is posted and the view model only gets updateStatus(true).
        if (intent == null) {
            viewModel.updateStatus(true)
        } else {
            val startData = SelectProvisionStartData(
                adminExtras = intent.extras?.let { mapper.map(it) },
                imei = intent.getStringExtra(EXTRA_PROVISIONING_IMEI),
                serialNumber = intent.getStringExtra(EXTRA_PROVISIONING_SERIAL_NUMBER),
                allowedProvisioningModes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Below API S, or when the extra is absent, the allowed modes stay null.
                    // Otherwise they are copied into a new ArrayList of ProvisionMode.
                    intent.getIntegerArrayListExtra(EXTRA_PROVISIONING_ALLOWED_PROVISIONING_MODES)
                        ?.mapNotNull {
                            // Integers outside the three known constants are dropped by
                            // mapNotNull. For example, a list with the fully-managed constant, the
                            // managed-profile constant and one unknown value becomes
                            // [FULLY_MANAGED, WORK_PROFILE_ON_COMPANY_OWNED].
                            when (it) {
                                PROVISIONING_MODE_FULLY_MANAGED_DEVICE -> ProvisionMode.FULLY_MANAGED
                                PROVISIONING_MODE_MANAGED_PROFILE -> ProvisionMode.WORK_PROFILE_ON_COMPANY_OWNED
                                PROVISIONING_MODE_MANAGED_PROFILE_ON_PERSONAL_DEVICE -> ProvisionMode.WORK_PROFILE_ON_PERSONAL
                                else -> null
                            }
                        }
                        ?.toCollection(ArrayList())
                } else {
                    null
                },
            )
            Logger.debug("SelectProvisioningModeActivity", "processOnCreateIntent startData=$startData")
            // Passes each field of startData separately instead of the object itself.
            viewModel.postInitialData(
                adminExtras = startData.adminExtras,
                imei = startData.imei,
                serialNumber = startData.serialNumber,
                allowedProvisioningModes = startData.allowedProvisioningModes,
            )
        }
    }

    companion object {
        const val DEFAULT_PROVISION_CODE = 0
    }
}
