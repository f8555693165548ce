/*
 * Setup screen that inflates a layout with a server address field, a PIN field and a connect
 * button, binds them by hand and wires them to the setup view model. Debounced input is submitted
 * as config. Returning validation state is shown as field errors and gates the connect button, and
 * clicks go to a separate handler. onCreateView must run before onViewCreated, which reads the
 * lateinit binding.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SetupFragment : Fragment() {

    lateinit var binding: FragmentSetupBinding
    lateinit var viewModel: SetUpOptionViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_setup, container, false)
        // Each required view is looked up explicitly. A missing one fails at once with its
        // resource name rather than as a later null access.
        val connect = root.findViewById<MaterialButton>(R.id.button_connect)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.button_connect)
            )
        val serverURL = root.findViewById<TextInputLayout>(R.id.server_url_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.server_url_layout)
            )
        val pinCode = root.findViewById<TextInputLayout>(R.id.pin_code_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.pin_code_layout)
            )
        // The root is cast to ConstraintLayout, so the layout's top element must be one.
        binding = FragmentSetupBinding(root as ConstraintLayout, connect, serverURL, pinCode)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A fresh view model is taken from the injector each time the view is created.
        viewModel = Injector.setUpComponent.provideSetUpViewModel()

        // The entered address and PIN make the invite-code config (settled for 500 ms); each change is validated.
        viewLifecycleOwner.lifecycleScope.launch {
            InputValidationHelper.debouncedValidationFlow(binding.serverUrlLayout, binding.pinCodeLayout)
                .collect { viewModel.submitConfig(it) }
        }
        // Both collectors run in the view lifecycle scope, so they stop when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                InputValidationHelper.applyValidationErrors(
                    requireContext(), state.validation, binding.serverUrlLayout, binding.buttonConnect, binding.pinCodeLayout,
                )
                // Connect is enabled only while validation is Idle; any other state disables it.
                binding.buttonConnect.isEnabled = state.validation is ValidationState.Idle
            }
        }
        binding.buttonConnect.setOnClickListener(ClickHandler2(this, 5))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
