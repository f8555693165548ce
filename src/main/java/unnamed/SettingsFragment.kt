/*
 * Shows the brightness settings screen. The view is inflated in onCreateView, the view model is
 * injected in onViewCreated, and then listeners and a flow collector pass user input to the view
 * model and draw its states back. viewModel must not be read before injection; the result callback
 * and onDestroyView both use it. At most one dialog is kept open, and it is dismissed with the
 * view.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import javax.inject.Inject

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import ru.nortezo.mcc.R

class SettingsFragment : Fragment() {

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires; any result
     * only publishes a message event.
     */
    @Suppress("DEPRECATION")
    internal val intentLauncher =
        registerForActivityResult(IntentResultContract()) { _: Any? ->
            viewModel.publishMessageEvent("intentLauncher back")
        }

    internal lateinit var binding: SettingsBinding

    @Inject
    lateinit var viewModel: BrightnessSettingsViewModel

    private var dialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = SettingsBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.dismiss()
        dialog = null
        viewModel.scope.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection has to come before the listeners, the collector and the scroll callback below,
        // because all of them read viewModel.
        Injector.screenLockComponent.inject(this)

        // Обработчики событий
        binding.brightnessSlider.apply {
            addOnChangeListener(BrightnessSliderListener(this@SettingsFragment))
        }
        binding.switchAutoBrightness.apply {
            setOnCheckedChangeListener(AutoBrightnessSwitchListener(this@SettingsFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Draws each state (slider, switch, dialogs) until the view is destroyed.
            SharedFlowCollector(this@SettingsFragment).collect()
        }

        with(binding) {
            // Each scroll replaces onResumeValue with a lambda that captures this scrollY and
            // yields true only when it exceeds the screen height in pixels. For example, on a
            // screen 2000 pixels tall, scrollY 2400 gives true and 1500 gives false.
            scroll.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                viewModel.displaySettingsProp.onResumeValue = {
                    scrollY.toFloat() > resources.displayMetrics.heightPixels
                }
                viewModel.publishMessageEvent("scrollY $scrollY")
            }
        }
        viewModel.eventBus.post(ChannelEvents.MessageEvent(""))
    }

    internal fun showDialog(
        title: String,
        message: String,
        onPositiveButtonClick: () -> Unit,
    ) {
        // Any earlier dialog is dismissed first, so a second call replaces the first dialog
        // instead of stacking a new one on top.
        dialog?.dismiss()
        dialog = AlertDialog.Builder(requireContext(), R.style.Theme_App_Dialog)
            .setTitle(title)
            .setIcon(R.drawable.ic_dialog_info)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                onPositiveButtonClick()
            }
            .setCancelable(true).show()
    }

    // Проверка возможности выполнить intent
    internal fun canResolveIntent(intent: Intent): Boolean {
        // Below API 23 this returns false without asking PackageManager. From API 33 the flags
        // must be wrapped in ResolveInfoFlags; earlier versions use the int overload.
        // MATCH_DEFAULT_ONLY limits matching to activities that accept the default category.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val packageManager = requireActivity().applicationContext.packageManager
            val resolveInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.resolveActivity(
                    intent,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                )
            } else {
                packageManager.resolveActivity(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
            }
            resolveInfo != null
        } else {
            false
        }
    }

    companion object
}
