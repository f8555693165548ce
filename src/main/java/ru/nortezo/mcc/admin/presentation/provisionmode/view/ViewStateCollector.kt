/*
 * Renders each SelectProvisionModeViewState emitted by the view model onto
 * SelectProvisioningModeActivity. The branches are checked in order: a Started set-up finishes the
 * activity with a provisioning-mode result, CleanUp finishes it cancelled, and any other state
 * updates the icon, title, identifiers, progress bar and action button. When requirements fail, it
 * also shows a blocking dialog whose message depends on the failure.
 */
package ru.nortezo.mcc.admin.presentation.provisionmode.view

import android.app.admin.DevicePolicyManager.EXTRA_PROVISIONING_MODE
import android.app.admin.DevicePolicyManager.PROVISIONING_MODE_FULLY_MANAGED_DEVICE
import android.app.admin.DevicePolicyManager.PROVISIONING_MODE_MANAGED_PROFILE
import android.app.admin.DevicePolicyManager.PROVISIONING_MODE_MANAGED_PROFILE_ON_PERSONAL_DEVICE
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.flow.FlowCollector
import ru.nortezo.mcc.lifecycle.provision.domain.model.ProvisionMode
import unnamed.ProgressState
import unnamed.ProvisioningModeResetAction
import unnamed.RequirementsState
import unnamed.SelectProvisionModeViewState

/**
 * Flow collector for [SelectProvisionModeViewState] data.
 */
class ViewStateCollector(
    private val activity: SelectProvisioningModeActivity,
) : FlowCollector<SelectProvisionModeViewState> {

    /**
     * Runs in the activity's lifecycleScope, on the main thread, so touching the views directly
     * here is allowed.
     */
    override suspend fun emit(value: SelectProvisionModeViewState) {
        when {
            // Success depends only on requirementsState being Completed. A Started state with
            // incomplete requirements still finishes with RESULT_CANCELED, but with the mode
            // Intent attached.
            value.setUpState == ProgressState.Started -> {
                val mode = value.provisionMode
                // On an API level below S, WORK_PROFILE_ON_PERSONAL matches none of the branches,
                // so data is null and no mode extra is returned. A null mode is also handled by
                // the final branch and gives null data.
                val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    mode == ProvisionMode.WORK_PROFILE_ON_PERSONAL
                ) {
                    Intent().putExtra(
                        EXTRA_PROVISIONING_MODE,
                        PROVISIONING_MODE_MANAGED_PROFILE_ON_PERSONAL_DEVICE
                    )
                } else if (mode == ProvisionMode.WORK_PROFILE_ON_COMPANY_OWNED) {
                    Intent().putExtra(
                        EXTRA_PROVISIONING_MODE,
                        PROVISIONING_MODE_MANAGED_PROFILE
                    )
                } else if (mode == ProvisionMode.FULLY_MANAGED) {
                    Intent().putExtra(
                        EXTRA_PROVISIONING_MODE,
                        PROVISIONING_MODE_FULLY_MANAGED_DEVICE
                    )
                } else {
                    null
                }
                activity.finishWithResult(
                    value.requirementsState == RequirementsState.Completed,
                    data,
                )
            }

            // Finishes cancelled with no data, whatever the mode or requirements are.
            value.setUpState == ProgressState.CleanUp -> {
                activity.finishWithResult(false, null)
            }

            else -> {
                // With a null mode, the icon and title keep whatever earlier states set.
                val mode = value.provisionMode
                if (mode != null) {
                    // Only FULLY_MANAGED gets the first icon; every other mode shares the second.
                    val modeIconId = when (mode) {
                        ProvisionMode.FULLY_MANAGED -> 2131231005
                        else -> 2131231006
                    }
                    activity.binding.iconView.setImageResource(modeIconId)
                    activity.binding.iconView.visibility = View.VISIBLE

                    val modeStringId = when (mode) {
                        ProvisionMode.FULLY_MANAGED -> 2131886568
                        else -> 2131886570
                    }
                    val modeString = activity.getString(modeStringId)
                    // The title is a format string that takes the mode string as its argument.
                    activity.binding.titleView.text = activity.getString(
                        2131886567,
                        modeString
                    )
                    activity.binding.titleView.visibility = View.VISIBLE
                }
                // The IMEI and serial views are shown only when a value is present, and a later
                // null value does not hide them again.
                value.persistentIdentifiersExtras?.imei?.let {
                    activity.binding.imeiView.visibility = View.VISIBLE
                    activity.binding.imeiView.text = activity.getString(
                        2131886566,
                        it,
                    )
                }
                value.persistentIdentifiersExtras?.serialNumber?.let {
                    activity.binding.serialView.visibility = View.VISIBLE
                    activity.binding.serialView.text = activity.getString(
                        2131886571,
                        it,
                    )
                }
                // The progress bar is hidden once loading ends, and nothing in this branch makes
                // it visible again.
                if (value.requirementsState != RequirementsState.Loading) {
                    activity.binding.progressBar.visibility = View.INVISIBLE
                }
                when (value.requirementsState) {
                    RequirementsState.Loading -> Unit
                    // The action button, whose click listener is set in the activity's onCreate,
                    // appears only once requirements are Completed.
                    RequirementsState.Completed -> {
                        activity.binding.actionButton.visibility = View.VISIBLE
                    }

                    else -> {
                        // Failure message is picked by the position of the requirements state
                        val dialogMessage = when (value.requirementsState.ordinal) {
                            // Only ordinals 1 to 7 get a message, and any other ordinal gives an
                            // empty one. Reordering the enum's constants therefore changes which
                            // message is shown.
                            1 -> activity.getString(2131886565)
                            2 -> activity.getString(2131886564)
                            3 -> activity.getString(2131886563)
                            4 -> activity.getString(2131886560)
                            5 -> activity.getString(2131886561)
                            6 -> activity.getString(2131886562)
                            7 -> activity.getString(2131886559)
                            else -> ""
                        }
                        val alertDialogBuilder =
                            AlertDialog.Builder(activity, 2131952682)
                        // Because the dialog cannot be cancelled, it closes only through its
                        // positive button, which runs ProvisioningModeResetAction with the
                        // activity.
                        alertDialogBuilder.setCancelable(false)
                        alertDialogBuilder.setMessage(dialogMessage)
                        alertDialogBuilder.setPositiveButton(
                            2131886227,
                            ProvisioningModeResetAction(activity),
                        )
                        val dialog = alertDialogBuilder.create()
                        // A new dialog is built and shown on every emission that reaches this
                        // branch.
                        dialog.show()
                    }
                }
            }
        }
    }
}
