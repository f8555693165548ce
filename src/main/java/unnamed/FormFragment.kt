/*
 * Shows a form with a text field and a button, sends the field's text to the view model on click,
 * and collects the view model's flows while the view exists. binding is set in onCreateView.
 * viewModel is only taken from the injector in onViewCreated, so it can't be used before then, and
 * both coroutines stop with the view's lifecycle.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class FormFragment: Fragment() {

    internal lateinit var viewModel: SetUpViewModel
    internal lateinit var binding: FragmentSetUpBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSetUpBinding.inflate(inflater, container, false).also { binding = it }
            .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewModel = Injector.setUpComponent.provideSetUpOptionViewModel()

        // Each address check marks the field (or clears its mark) and the button.
        viewLifecycleOwner.lifecycleScope.launch { observeSetUpOptions() }

        viewLifecycleOwner.lifecycleScope.launch{
            viewModel.observeSendSetUpConfigResultValue().collect {
                if (it.isSuccess) {
                    Unit
                } else {
                    // A failed send result rethrows its exception inside the collecting coroutine,
                    // and a success does nothing.
                    throw it.exceptionOrNull()!!
                }
            }
        }

        binding.button.setOnClickListener {
            // If editText is null, toString on the null text sends the string "null".
            viewModel.sendBonusValue(binding.textField.editText?.text.toString())
        }

    }

    companion object {
        private const val ZERO = 0
    }
}
