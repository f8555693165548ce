package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import kotlinx.coroutines.launch
import ru.nortezo.mcc.monitorui.presentation.model.Stage
import ru.nortezo.mcc.screenlock.presentation.view.ScreenLockRootActivity

/**
 * The rest of ClickDispatcher (not built): the branches whose screens' members are written nowhere
 * (the kiosk root's sideEffect, the set-up form's submitCredentials, the QR scanner's i(), the set-up
 * options' interactor and Stage.Enrollment) or whose screen is out (WifiSignalFragment). They move back
 * into the `when` of ClickDispatcher.kt as those come in.
 *
 * One listener for many buttons, chosen by action. The target must be the type that action casts
 * to, or onClick throws ClassCastException.
 */
class ClickDispatcher(
    private val target: Any,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            3 -> (target as ScreenLockRootActivity).viewModel.sideEffect.reset()
            4 -> {
                val fragment = target as WifiSignalFragment
                AppLogger.d("WifiSettingsNetworkInfoFragment", "OnClick forget ${fragment.binding.networkName.text}")
                val message = fragment.getString(2131886681)
                val onForgetConfirmed = { fragment.forgetNetwork() }
                // Any earlier dialog is dismissed before the reference is replaced, so repeated
                // taps leave one dialog.
                fragment.forgetDialog?.dismiss()
                val builder = AlertDialog.Builder(fragment.requireContext(), 2131952682)
                builder.setMessage(message)
                builder.setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                builder.setPositiveButton(android.R.string.ok) { _, _ -> onForgetConfirmed() }
                builder.setCancelable(true)
                fragment.forgetDialog = builder.create().also { it.show() }
                fragment.forgetDialog?.window?.setBackgroundDrawable(
                    ResourcesCompat.getDrawable(fragment.resources, 2131231008, null),
                )
            }
            5 -> (target as FormFragment).viewModel.submitCredentials()
            6 -> (target as QrScanFragment).codeScanner.i()
            else -> {
                // Every action outside 0 to 6 lands here.
                val viewModel = (target as MonitorStageFragment).viewModel
                viewModel.interactor.retry()
                // The Enrollment argument is the inverse of enrollmentByIdentifiersEnabled.
                viewModel.setStage(Stage.Enrollment(!viewModel.config.enrollmentByIdentifiersEnabled))
            }
        }
    }
}
