/*
 * Shows a setup-options screen. Once the view exists, it takes the view model from the settings
 * component, observes setup options and collects the LDAP URL flow for the view's lifecycle, and a
 * button click asks the view model to update the options.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SetUpOptionsFragment : Fragment() {

    lateinit var viewModel: SetUpViewModel
    private lateinit var binding: PermissionInfoBinding

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = PermissionInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = (appComponentHolder.settingsComponent as ComponentImpl).provideService()

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observerSetUpOptions(listener = { setUpOptions ->
                setUpOptionsImpl(setUpOptions)
            })
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.ldapUrlFlow.collect { }
        }

        binding.button.setOnClickListener {
            viewModel.updateSetUpOptions()
        }
    }

    private fun setUpOptionsImpl(setUpOptions: SetUpOptions?) = with(binding) {
        // A null value hides the button, while a non-null value leaves its visibility unchanged,
        // so the button is never shown again here.
        if (setUpOptions == null) {
            button.visibility = View.GONE
        }
    }
}
