package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch

class SetupFragment : Fragment() {

    lateinit var binding: HandlerFactory
    lateinit var viewModel: SetUpViewModel2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each required child is looked up explicitly; a missing one fails fast with a
        // NullPointerException naming the resource, before binding is assigned.
        val root = inflater.inflate(R.layout.fragment_setup, container, false)
        val connect = ViewFinder.findChildViewById(root, R.id.button_connect) as MaterialButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.button_connect)
            )
        val serverURL = ViewFinder.findChildViewById(root, R.id.server_url_layout) as TextInputLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.server_url_layout)
            )
        val pinCode = ViewFinder.findChildViewById(root, R.id.pin_code_layout) as TextInputLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.pin_code_layout)
            )
        // binding must be assigned here: T reads binding.firstView, and reading a lateinit
        // property before assignment throws UninitializedPropertyAccessException.
        binding = HandlerFactory(root as ConstraintLayout, connect, serverURL, pinCode, 6)
        return binding.getRoot()
    }

    /**
     * Relies on onCreateView having run first, since binding is read below.
     */
    override fun T(view: View) {
        viewModel = (AppComponentHolder.instance.getComponent() as AppComponent2).provideSetUpViewModel()

        getLifecycleScope(this).launch(block = InviteCodeSetUpFlowLambda(this, null))
        getLifecycleScope(this).launch(block = InviteCodeSetUpUrlObserver(this, null))
        (binding.firstView as MaterialButton).setOnClickListener(ClickHandler2(this, 5))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
