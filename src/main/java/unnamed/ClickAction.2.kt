package unnamed

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.google.android.gms.common.api.ResolvableApiException
import ru.nortezo.mcc.location.presentation.view.ResolveLocationSettingsActivity

/**
 * The rest of ClickAction (not built): kinds 0-3, whose screens' members are written nowhere yet
 * (errorHolder, emergencyDialerLauncher, ButtonFragment's viewModel, connection). They move back
 * into the `when` of ClickAction.kt as those come in.
 */
class ClickAction(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type){
            0 -> {
                val activity = target as ResolveLocationSettingsActivity

                val viewModel = activity.viewModel
                val error = viewModel.errorHolder.getError()
                // Only a ResolvableApiException carries a resolution; any other error, including
                // null, becomes NotResolvable.
                val resolutionState = if (error is ResolvableApiException) {
                    ResolutionState.Resolvable(error)
                } else {
                    ResolutionState.NotResolvable
                }

                viewModel.viewState.setValue(LocationSettingsViewState(resolutionState, false))
            }
            1 -> {
                val fragment = target as DisposableFragment

                val viewModel = fragment.viewModel

                // A launch failure is logged rather than thrown, so a failed dialer launch does
                // not crash the click.
                runCatching { viewModel.emergencyDialerLauncher.launch() }
                    .onFailure { AppLogger.error("FullLockdownViewModel", "Failed to launch emergency dialer", it) }
            }
            2 -> {
                val fragment = target as ButtonFragment

                val viewModel = fragment.viewModel

                AppLogger.debug("PasswordChangeLockViewModel", "startActivity ACTION_SET_NEW_PASSWORD")

                val context: Context = viewModel.context
                val intent = Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD)

                // NEW_TASK lets startActivity work when the context is not an activity.
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            3 -> {
                val fragment = target as WifiSettingsFragment

                fragment.viewModel.connection.request()
            }
        }
    }
}
