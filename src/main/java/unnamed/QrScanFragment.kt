/*
 * Shows a camera preview that reads one QR code and passes the decoded text, or the scanner error,
 * to SetUpViewModel. onViewCreated obtains the view model, collects scan events while the view is
 * at least STARTED, then asks for camera permission. Only a granted result creates the
 * CodeScanner. The scanner's resources are released on pause and after a successful decode, and
 * the preview restarts on resume. A refused permission shows a dialog that finishes the activity;
 * other errors appear as a snackbar.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.BarcodeFormat
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.nortezo.mcc.usersetup.domain.model.QrCameraNotAvailableException
import ru.nortezo.mcc.usersetup.domain.model.QrDataNotFoundException
import ru.nortezo.mcc.usersetup.domain.model.QrIllegalFormatException
import ru.nortezo.mcc.usersetup.domain.model.QrNoMdmServerUrlException
import ru.nortezo.mcc.usersetup.domain.model.QrScanException

class QrScanFragment : Fragment() {

    private lateinit var binding: FragmentQrScanBinding
    internal lateinit var viewModel: SetUpViewModel
    /**
     * Stays null until camera permission is granted, which is why the lifecycle callbacks use safe
     * calls on it.
     */
    var codeScanner: CodeScanner? = null
        private set
    /**
     * The launcher is registered during construction because result launchers must be registered
     * before the fragment reaches STARTED.
     */
    internal val permissionLauncher = registerForActivityResult(PermissionRequestContract()) {
        onCameraPermissionResult(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentQrScanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is assigned only here, so it must not be used before onViewCreated; the
        // scan callbacks rely on it being set.
        viewModel = Injector.setUpComponent.provideSetUpOptionViewModel()

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle stops collecting below STARTED and starts again on return.
                // collectLatest abandons processing of an older scan event when a newer one
                // arrives.
                viewModel.readScanQrEvent.collectLatest {
                    // Each failure reaches showError with a finish callback, but only the camera
                    // error's dialog ever calls that callback.
                    viewModel.processQrResult(it).collectLatest { result ->
                        result.onFailure { error -> showError(error) { activity?.finish() } }
                    }
                }
            }
        }
        // The camera starts once its permission is granted.
        permissionLauncher.launch(arrayOf(REQUIRED_PERMISSION))
    }

    /**
     * Granted starts the camera; refused, the camera is not available (its dialog closes the screen).
     */
    private fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            initCamera()
        } else {
            showError(QrCameraNotAvailableException()) { activity?.finish() }
        }
    }

    private fun initCamera() {
        // A new scanner is created each time permission is granted and replaces any earlier
        // instance.
        codeScanner = CodeScanner(requireContext(), binding.scannerView)
        codeScanner?.apply {
            camera = CodeScanner.CAMERA_BACK
            formats = listOf(BarcodeFormat.QR_CODE)
            autoFocusMode = AutoFocusMode.SAFE
            scanMode = ScanMode.SINGLE
            isAutoFocusEnabled = true
            isFlashEnabled = false

            // Resources are released before the text reaches the view model, so the camera stops
            // as soon as one code is read.
            decodeCallback = DecodeCallback {
                releaseResources()
                viewModel.onQrReadSuccess(it.text)
            }
            errorCallback = ErrorCallback {
                viewModel.onQrReadError(it)
            }
        }?.also {
            // Launching in the view lifecycle scope starts the preview on the main thread and
            // skips it if the view is already destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                it.startPreview()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Before permission is granted this does nothing. After a decode has released resources,
        // resuming starts the preview again.
        codeScanner?.startPreview()
    }

    override fun onPause() {
        // Released before super.onPause so the camera is freed as the fragment leaves the
        // foreground.
        codeScanner?.releaseResources()
        super.onPause()
    }

    internal fun showError(throwable: Throwable?, onDialogConfirmed: () -> Unit) {
        // A null throwable shows nothing, so callers may pass a missing error without checking it.
        if (throwable == null) return

        // The when branches are tried in order, so the first matching type decides the message.
        // Anything unmatched gets the unknown-error text.
        val message = when (throwable) {
            is QrDataNotFoundException -> getString(R.string.qr_error_data_not_found)
            is QrIllegalFormatException -> getString(R.string.qr_error_parsing_failed)
            is QrNoMdmServerUrlException -> getString(R.string.qr_error_no_mdm_server_url)
            is QrScanException -> getString(R.string.qr_error_scanning_failed)
            is QrCameraNotAvailableException -> getString(R.string.qr_error_camera_no_permissions)
            else -> getString(R.string.qr_unknown_error)
        }

        // Only the camera error shows a modal dialog, which runs onDialogConfirmed when OK is
        // pressed. Every other error shows a short snackbar and never calls onDialogConfirmed, so
        // the screen stays open.
        if (throwable is QrCameraNotAvailableException) {
            AlertDialog.Builder(requireContext(), 2131952682)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { _, _ -> onDialogConfirmed() }.create()
                .show()
        } else {
            // The snackbar text may take up to five lines, so longer error messages are not cut to
            // the default limit.
            Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT)
                .apply { view.findViewById<TextView>(R.id.snackbar_text)?.maxLines = 5 }
                .show()
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
        private const val REQUIRED_PERMISSION = android.Manifest.permission.CAMERA
    }
}
