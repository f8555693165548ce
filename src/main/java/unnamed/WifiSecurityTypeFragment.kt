/*
 * Shows the Wi-Fi network form and saves a personal network from it. onCreateView inflates the
 * layout and builds the binding by hand. onViewCreated then injects viewModel, wires the checkbox
 * and buttons, and starts two collectors tied to the view's lifecycle. Saving combines the view
 * model's last input state with its selected network and launches the work in viewModel.scope,
 * which onDestroyView cancels.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.nortezo.mcc.wifi.domain.model.WifiMacRandomizationSetting
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import ru.nortezo.mcc.wifi.domain.model.isPersonalSecurityClass

class WifiSecurityTypeFragment : Fragment() {
    companion object {
        const val DEFAULT_ID = 0
    }
    /**
     * Maps each security type to a string resource id; securityTypeFromLabel repeats the same five
     * ids in reverse, so both must change together.
     */
    internal val securityTypeLabels: Map<WifiSecurityType2, Int> = mapOf(
        Pair(
            WifiSecurityType2.NONE,
            2131886663
        ),
        Pair(
            WifiSecurityType2.ENHANCED_OPEN,
            2131886662
        ),
        Pair(
            WifiSecurityType2.WEP,
            2131886664
        ),
        Pair(
            WifiSecurityType2.WPA_WPA2_PSK,
            2131886666
        ),
        Pair(
            WifiSecurityType2.WPA3_PSK,
            2131886665
        )
    )
    /**
     * Set by inject in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: WifiNetworkConfigurationViewModel
    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it.
     */
    lateinit var binding: FragmentWifiConfigBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        val view = inflater.inflate(2131558554, container, false)

        // Looks up a child view that the layout must contain, failing with its resource name when absent
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val saveButton = requireChild<MaterialButton>(2131362324)
        val cancelButton = requireChild<MaterialButton>(2131362325)
        val networkNameLayout = requireChild<TextInputLayout>(2131362326)
        val passwordLayout = requireChild<TextInputLayout>(2131362327)
        val advancedSettingsLayout = requireChild<ConstraintLayout>(2131362328)
        val showPasswordCheckBox = requireChild<MaterialCheckBox>(2131362329)
        val instructionsLayout = requireChild<TextInputLayout>(2131362330)
        val securityTypeLayout = requireChild<TextInputLayout>(2131362331)
        val reportingNumberLabel = requireChild<MaterialTextView>(2131362332)
        val hiddenCheckBoxContainer = requireChild<ConstraintLayout>(2131362333)
        val scroll = requireChild<NestedScrollView>(2131362484)
        // Holds only while the layout's root is a ConstraintLayout; any other root throws
        // ClassCastException here.
        val root = view as ConstraintLayout
        // The argument order differs from the lookups above, with cancel before save, so it must
        // follow the binding's constructor.
        binding =
            FragmentWifiConfigBinding(
                root,
                cancelButton,
                saveButton,
                networkNameLayout,
                passwordLayout,
                advancedSettingsLayout,
                showPasswordCheckBox,
                instructionsLayout,
                securityTypeLayout,
                reportingNumberLabel,
                hiddenCheckBoxContainer,
                scroll
            )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling viewModel.scope also stops any save still running in it.
        viewModel.scope.cancel()
    }

    /**
     * Injection must come before the listeners, because save reads viewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (ComponentHolder.component() as FragmentInjector).inject(this)
        (binding.showPasswordCheckBox as MaterialCheckBox).setOnCheckedChangeListener(CheckBoxChangeListener(this))
        (binding.cancelButton as MaterialButton).setOnClickListener(DispatchingClickListener(this, 5))
        (binding.saveButton as MaterialButton).setOnClickListener { save() }
        // These collectors use the view's lifecycleScope, so they end when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { WifiConfigStateCollectorLambda(this@WifiSecurityTypeFragment)() }
        viewLifecycleOwner.lifecycleScope.launch { WifiConfigInputObserver(this@WifiSecurityTypeFragment).observeInputs() }
    }

    /** A signal per edit of the form's fields; the first one, before any typing, reads the empty form. */
    internal val textFieldChanges: Flow<Unit>
        get() = callbackFlow<Unit> { textFieldChanges(this@WifiSecurityTypeFragment) }.onStart { emit(Unit) }

    /**
     * Saves the form's last input (ClickHandler2 kind 2): the typed values win over the network chosen in the list;
     * without an SSID or a security type nothing is saved. Only personal networks are added here.
     */
    internal fun save() {
        // With no input read yet there is nothing to save, so the click is ignored.
        val uiState = viewModel.lastState ?: return
        val networkInfo = viewModel.networkInfo
        // For example, a null form ssid with the network ssid "Office" saves "Office"; if both are
        // null, the method returns without saving.
        val ssid = uiState.ssid ?: networkInfo?.ssid ?: return
        // The form's type is mapped through classSecurityType before it falls back to the
        // network's type.
        val securityType = uiState.securityType?.classSecurityType ?: networkInfo?.securityType ?: return
        // Types that isPersonalSecurityClass rejects return here without any feedback.
        if (!securityType.isPersonalSecurityClass()) return
        // Hidden defaults to false when the form has no answer; the third argument is always true,
        // MAC randomization is always the default, and the password is passed as the form holds
        // it.
        val network = WifiNetwork.Personal(
            ssid, uiState.hiddenNetwork ?: false, true, securityType, WifiMacRandomizationSetting.RANDOMIZATION_DEFAULT,
            uiState.password,
        )
        // Both steps run one after the other in the same coroutine, so cancelling viewModel.scope
        // stops the second if it has not started.
        viewModel.scope.launch {
            ApplyPolicyCoroutine(viewModel)(this)
            AddNetworkCoroutine(viewModel, network)()
        }
    }

    /**
     * Compares the label with each resolved string in turn; a null or unmatched label gives null.
     * getString needs the fragment to be attached.
     */
    internal fun securityTypeFromLabel(label: String?) = when (label) {
        getString(2131886663) -> WifiSecurityType2.NONE
        getString(2131886662) -> WifiSecurityType2.ENHANCED_OPEN
        getString(2131886664) -> WifiSecurityType2.WEP
        getString(2131886666) -> WifiSecurityType2.WPA_WPA2_PSK
        getString(2131886665) -> WifiSecurityType2.WPA3_PSK
        else -> null
    }
}
