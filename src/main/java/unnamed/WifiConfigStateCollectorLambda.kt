/*
 * Binds a Wi-Fi settings screen to its UI state flow. The constructor parameter named viewModel
 * holds the fragment, and that fragment's own viewModel property supplies uiState. Invoking the
 * outer object collects uiState and hands every emitted state to the inner updater, which rewrites
 * the fragment's views. Each emission rebuilds both dropdown adapters and toggles enablement and
 * visibility. On an error state it also shows a snackbar and then calls resetState. The collect
 * call suspends until the flow completes or the coroutine is cancelled.
 */
package unnamed

import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.FlowCollector

class WifiConfigStateCollectorLambda(private val viewModel: WifiSecurityTypeFragment) {
    suspend operator fun invoke() {
        viewModel.viewModel.uiState.collect(WifiConfigViewStateUpdater(viewModel))
    }

    inner class WifiConfigViewStateUpdater(private val viewModel: WifiSecurityTypeFragment) :
        FlowCollector<SettingsUiState> {

        override suspend fun emit(value: SettingsUiState) {
            viewModel.run {
                val state = value
                binding.run {
                    // A null title leaves the previous label text in place.
                    state.title?.let { reportingNumberLabel.text = it }
                    val isIdle = state.state == LoadState.Idle
                    // The submit button is only active while nothing is in progress
                    val color = if (isIdle) {
                        2131100196
                    } else {
                        2131100201
                    }
                    saveButton.isClickable = isIdle
                    saveButton.setBackgroundColor(ContextCompat.getColor(requireContext(), color))
                    hiddenCheckBoxContainer.isVisible = state.contentVisible
                    // Once a security type is selected the field is disabled, and the dropdown
                    // below shrinks to that single label.
                    securityTypeLayout.isEnabled = state.selectedSecurityType == null
                    passwordLayout.isEnabled = state.enabled
                    // A lookup that misses, such as a null selection, gives null, so the dropdown
                    // offers every label; otherwise it offers only the selected one.
                    val defaultTypes = when (val defaultType = securityTypeLabels[state.selectedSecurityType]) {
                        null -> securityTypeLabels.values.toList()
                        else -> listOf(defaultType)
                    }
                    val strings = defaultTypes.map { requireContext().getString(it) }
                    val wifiSecurityTypeAdapter = ArrayAdapter(
                        requireContext(),
                        2131558552,
                        strings
                    )
                    (securityTypeLayout.editText as? AutoCompleteTextView)
                        ?.setAdapter(wifiSecurityTypeAdapter)
                    // With exactly one option the text is filled in directly; passing false keeps
                    // the AutoCompleteTextView from filtering on that text.
                    if (strings.count() == 1) {
                        (securityTypeLayout.editText as? AutoCompleteTextView)
                            ?.setText(strings.first(), false)
                    }
                    // Each Boolean maps to one of two strings, true to the first resource and
                    // false to the second, so the list keeps the order of hiddenNetworkValues.
                    val networkValues = state.hiddenNetworkValues.map {
                        if (it) {
                            getString(2131886658)
                        } else {
                            getString(2131886657)
                        }
                    }
                    val networkAdapter = ArrayAdapter(
                        requireContext(),
                        2131558552,
                        networkValues
                    )
                    (instructionsLayout.editText as? AutoCompleteTextView)
                        ?.setAdapter(networkAdapter)
                    // The Int visibility only feeds one Boolean, which is applied to both layouts.
                    val visibility =
                        if (state.showHiddenNetworkOptions)
                            View.VISIBLE
                        else
                            View.GONE
                    advancedSettingsLayout.isVisible = visibility == View.VISIBLE
                    instructionsLayout.isVisible = visibility == View.VISIBLE
                    if (state.state is LoadState.Error) {
                        // The message falls back to the exception's toString when the exception
                        // has no message.
                        Snackbar.make(
                            requireView(),
                            state.state.error.let { it.message ?: it.toString() },
                            Snackbar.LENGTH_SHORT
                        ).apply {
                            // Let the message wrap onto a second line
                            view.findViewById<TextView>(2131362375)?.apply {
                                maxLines = 2
                            }
                        }.show()
                        // Without this reset, any later emission still carrying an Error state
                        // would show the snackbar again.
                        viewModel.resetState()
                    }
                }
            }
        }
    }
}
