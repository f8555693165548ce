/*
 * Runs a Google Play services location-settings resolution dialog and reports the outcome to the
 * view model as a boolean. onCreate inflates the layout, has the component inject the view model,
 * and then collects the view model's state flow on a main-dispatcher scope. Each emitted state can
 * close the screen, and a pending state starts the resolution intent sender. The dialog's result
 * returns through onActivityResult; the OK button reports success directly. onDestroy cancels the
 * scope and reports failure unless the state is already dismissed.
 */
package ru.nortezo.mcc.location.presentation.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

import unnamed.AppComponentHolder
import unnamed.CoroutineUtils
import unnamed.LogDispatcher
import unnamed.NotificationComponent
import unnamed.ResolutionState
import unnamed.ResolveLocationSettingsViewModel
import unnamed.ResolveLocationSettingsBinding

class ResolveLocationSettingsActivity : Activity() {
    companion object {
        const val INITIAL_CODE = 0
    }

    @Inject
    lateinit var viewModel: ResolveLocationSettingsViewModel

    /**
     * Both lateinit fields are assigned only in onCreate, and onDestroy reads lifecycleScope, so
     * destruction assumes onCreate ran to that point.
     */
    lateinit var binding: ResolveLocationSettingsBinding
    lateinit var lifecycleScope: CoroutineScope

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ResolveLocationSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        (AppComponentHolder.instance.getAgreementComponent() as NotificationComponent).injectViewModel(this)

        binding.btnOk.setOnClickListener {
            LogDispatcher.instance.debug("ResolveLocationSettingsActivity", "[onClickOk]")
            viewModel.onSettingsResolved(true)
        }

        // The scope lives until onDestroy cancels it, which ends collection of the state flow.
        lifecycleScope = CoroutineUtils.createScope("ResolveLocationSettingsActivity", Dispatchers.Main)
        lifecycleScope.launch {
            viewModel.stateFlow
                .flowOn(Dispatchers.Main)
                .collect {
                    // finish() is only requested here: the same state is still passed to
                    // startSettingsResolution on the next line, so a state that both closes the
                    // view and is pending still starts the dialog.
                    if (it.closeView) {
                        finish()
                    }
                    startSettingsResolution(it.resolutionState)
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogDispatcher.instance.debug("ResolveLocationSettingsActivity", "[onDestroy]")
        // Cancelling first stops any further state emissions from launching a resolution on an
        // activity that is going away.
        lifecycleScope.cancel()

        LogDispatcher.instance.debug(
            "ResolveLocationSettingsViewModel",
            "[onDestroy] ${viewModel.state.resolutionState}"
        )
        // Leaving without a dismissed state counts as a refusal, so the view model receives false,
        // for example when the screen is destroyed while the dialog is still pending.
        if (viewModel.state.resolutionState !is ResolutionState.DismissedState) {
            viewModel.onSettingsResolved(false)
        }
    }

    private fun startSettingsResolution(state: ResolutionState) {
        // Other states are ignored, so repeated emissions of non-pending states start nothing.
        if (state is ResolutionState.PendingState) {
            LogDispatcher.instance.debug("ResolveLocationSettingsActivity", "startSettingsResolution")
            state.th
                .status
                .apply {
                    // Show the resolution dialog; the result arrives in onActivityResult().
                    if (hasResolution()) {
                        // hasResolution() is checked before the non-null assertion on resolution.
                        // Request code 100 is the value onActivityResult filters on, and there are
                        // no fill-in intent or flags.
                        startIntentSenderForResult(
                            resolution!!.intentSender,
                            100,
                            null,
                            0,
                            0,
                            0
                        )
                    }
                }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 100 is the request code used in startSettingsResolution
        if (requestCode != 100) {
            return
        }
        // RESULT_OK maps to true, and any other code, including a cancelled dialog, maps to false.
        viewModel.onSettingsResolved(resultCode == RESULT_OK)
    }
}
