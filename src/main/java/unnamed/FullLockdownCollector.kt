/*
 * Drives the lockdown screen from view-model state. Each emitted state picks a status string from
 * its lock reason, using the nested SIM reason for SIM locks, and shows or hides the emergency
 * keyguard button. collect suspends for as long as the flow emits, so the caller's coroutine scope
 * decides when updates stop.
 */
package unnamed

import android.view.View
import ru.nortezo.mcc.R

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

internal suspend fun DisposableFragment.collectFullLockdown() {
    viewModel.state.collect { state ->
        binding.statusText.setText(
            when (state.reason) {
                is ScreenLockState.Unlocked -> R.string.screen_status_unlocked
                is ScreenLockState.Sim -> {
                    when (state.reason.reason) {
                        ScreenLockConfig.Sim.Reason.DEFAULT -> R.string.screen_status_sim_not_used
                        ScreenLockConfig.Sim.Reason.NO_SIM -> R.string.screen_status_sim_not_installed
                        ScreenLockConfig.Sim.Reason.PERSONAL_SIM -> R.string.screen_status_sim_personal_used
                        ScreenLockConfig.Sim.Reason.NOT_ORIGINAL_CORPORATE_SIM -> R.string.screen_status_sim_not_original_corporate_used
                    }
                }
                // string resource shown when there is no lock reason
                null -> 2131886601
            }
        )
        with(binding.disableKeyguard) {
            isClickable = state.emergencyButtonEnabled
            // INVISIBLE keeps the button's layout space, unlike GONE.
            visibility = if (state.emergencyButtonEnabled) View.VISIBLE else View.INVISIBLE
        }
    }
}
