/*
 * Drives the full-lockdown screen: onCreateView inflates the layout and keeps its binding,
 * onViewCreated injects the view model and then wires the button and state collection to it, and
 * onDestroyView disposes and empties the view model's disposables. The binding and the view model
 * are shared across these callbacks, which the platform calls in that order.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.nortezo.mcc.R

class DisposableFragment : Fragment() {
    internal lateinit var binding: ModeFullLockdownFragmentBinding

    @Inject
    lateinit var viewModel: FullLockdownViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.mode_full_lockdown_fragment, container, false)
            .run {
                ModeFullLockdownFragmentBinding.bind(this)
            }.also {
                // Stored before the root view is returned, so onViewCreated and the collectors can
                // reach the views through binding.
                binding = it
            }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.disposables.forEach {
            it.dispose()
        }
        viewModel.disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before any line below touches viewModel, since the lateinit field is unset
        // until injection.
        AppComponentHolder.instance.screenComponent.inject(this)

        binding.disableKeyguard.setOnClickListener {
            viewModel.launchEmergencyDialer()
        }

        // Scoped to the view's lifecycle, so collection is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                binding.indicator.visibility = View.GONE
                // The button stays disabled until the emergency dialer is known to be there.
                binding.disableKeyguard.isEnabled = state.emergencyButtonEnabled
            }
        }
        // The lock's reason and the emergency button's visibility (FullLockdownCollector).
        viewLifecycleOwner.lifecycleScope.launch { collectFullLockdown() }
    }
}
