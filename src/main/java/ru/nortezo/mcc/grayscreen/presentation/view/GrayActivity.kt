package ru.nortezo.mcc.grayscreen.presentation.view

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.grayscreen.domain.model.DialogResult
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import unnamed.ActivityGrayBinding
import unnamed.BaseActivity
import ru.nortezo.mcc.R
import unnamed.DialogClickHandler
import unnamed.OverlayPermissionDialogListener
import unnamed.DialogClickListener5
import unnamed.DialogClickListener7
import unnamed.DialogResultClickListener
import unnamed.DismissListener
import unnamed.DispatchingClickListener
import unnamed.GrayActivityClickListener
import unnamed.GrayActivityClickListener2
import unnamed.CallbackDispatcher
import unnamed.GrayActivityResultCallback
import unnamed.GrayActivityResultHandler
import unnamed.GrayActivityResultHandler2
import unnamed.GrayScreenDialogAction
import unnamed.GrayScreenDialogClickListener
import unnamed.GrayScreenViewModel
import unnamed.Injector
import unnamed.Logger
import unnamed.UserAgreementNotifier
import unnamed.AwaitUserAgreementResult
import unnamed.UserAgreementErrorHandler
import ru.nortezo.mcc.useragreement.domain.model.UserAgreement

/**
 * The gray screen of a lifecycle phase: it covers the device while the phase runs and carries out
 * the gray-screen commands the phase sends through the command channel (GrayScreenViewModel),
 * posting each one's result back. Started by ShowGrayScreenCoroutine, which waits for
 * onIntentCallback.
 */
class GrayActivity : BaseActivity() {

    lateinit var viewModel: GrayScreenViewModel

    lateinit var userAgreementNotifier: UserAgreementNotifier

    lateinit var binding: ActivityGrayBinding

    /** The system's add-device-admin screen; its result goes to GrayActivityResultHandler (kind 0). */
    private val adminLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GrayActivityResultHandler(this, 0))

    /** The usage access settings; their return is the usage stats request's result (GrayActivityResultHandler, kind 1). */
    val unknownAppsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GrayActivityResultHandler(this, 1))

    /** The unknown app sources settings of this app (GrayActivityResultCallback, kind 1). */
    private val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GrayActivityResultCallback(this, 1))

    /** The overlay settings of this app (GrayActivityResultCallback, kind 0). */
    val overlayLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GrayActivityResultCallback(this, 0))

    /** The battery optimisation exclusion (kind 0) and this app's settings (kind 1): GrayActivityResultHandler2. */
    private val batteryExclusionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GrayActivityResultHandler2(this, 0))
    private val applicationSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GrayActivityResultHandler2(this, 1))

    /** The all files access settings of this app. */
    val usageStatsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), returnOf(GrayScreenCommand.FilesAccessRequest))

    /** The write settings screen of this app. */
    val filesAccessLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 0))

    fun getPermissionLauncher(): ActivityResultLauncher<Intent> = permissionLauncher

    /** A settings screen's return is the command's result, whatever its result code (the command checks the grant). */
    private fun returnOf(command: GrayScreenCommand) = ActivityResultCallback<ActivityResult> {
        Logger.debug(TAG, "Return from $command result.resultCode=${it.resultCode}")
        viewModel.postCommandResult(command)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.grayScreenComponent.injectActivity(this)
        binding = ActivityGrayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.button.setOnClickListener(DispatchingClickListener(this, 1))
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { runCommand(it.command) }
            }
        }
        onIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        onIntent(intent)
    }

    /** A start with enabled=false takes the screen down; silent opens it without a transition. */
    private fun onIntent(intent: Intent) {
        Logger.debug(TAG, "[onIntent] extras=${intent.extras}")
        if (intent.getBooleanExtra(EXTRA_SILENT, false)) {
            overridePendingTransition(0, 0)
        }
        if (!intent.getBooleanExtra(EXTRA_ENABLED, true)) {
            finish()
        }
        onIntentCallback?.invoke()
    }

    private fun runCommand(command: GrayScreenCommand) {
        Logger.debug(TAG, "[runCommand] command=$command")
        when (command) {
            is GrayScreenCommand.ShowErrorDialog -> showErrorDialog(command, command.message)
            GrayScreenCommand.AdminRequest -> requestAdmin()
            is GrayScreenCommand.ShowErrorDialogWithRebootAction ->
                showDialog(command.message, R.string.action_reboot, DialogClickListener7(this, command, 1))
            is GrayScreenCommand.ShowErrorDialogWithFinishAction ->
                showDialog(command.message, R.string.action_finish, DialogResultClickListener(DialogResult.FINISH, this, command))
            is GrayScreenCommand.ShowErrorDialogWithWipeAction ->
                showDialog(command.message, R.string.action_wipe, DialogResultClickListener(DialogResult.WIPE, this, command))
            GrayScreenCommand.UsageStatsRequest -> showDialog(
                getString(R.string.permission_usage_stats_description), android.R.string.ok,
                GrayScreenDialogClickListener(this, GrayScreenDialogAction.GRANT_USAGE_STATS)
            )
            GrayScreenCommand.FilesAccessRequest -> showDialog(
                getString(R.string.permission_storage_description), android.R.string.ok,
                GrayScreenDialogClickListener(this, GrayScreenDialogAction.GRANT_FILES_ACCESS)
            )
            GrayScreenCommand.DisableBatteryOptimization -> launch(
                batteryExclusionLauncher, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, command
            )
            is GrayScreenCommand.ShowApplicationSettings -> showDialog(getString(command.message), android.R.string.ok) { _, _ ->
                applicationSettingsRequest = command
                launch(applicationSettingsLauncher, Settings.ACTION_APPLICATION_DETAILS_SETTINGS, command)
            }
            GrayScreenCommand.OverlayRequest -> showDialog(
                getString(R.string.permission_overlay_description), android.R.string.ok, OverlayPermissionDialogListener(this, 1)
            )
            GrayScreenCommand.UnknownAppsPermissionsRequest -> showDialog(
                getString(R.string.permission_unknown_apps_description), android.R.string.ok, GrayActivityClickListener2(this, 0)
            )
            GrayScreenCommand.SystemSettingsPermissionRequest -> showDialog(
                getString(R.string.permission_write_settings_description), android.R.string.ok, GrayActivityClickListener(this, 0)
            )
            is GrayScreenCommand.ShowWarningDialog -> AlertDialog.Builder(this)
                .setMessage(command.message)
                .setCancelable(false)
                .setPositiveButton(command.okButtonText, DialogClickHandler(this, command, 1))
                .setNegativeButton(R.string.kme_action_error_retry, DialogClickListener5(this, command, 1))
                .show()
            GrayScreenCommand.ShowRebootRequest ->
                showDialog(getString(R.string.reboot_message), R.string.action_reboot, GrayActivityClickListener2(this, 1))
            GrayScreenCommand.ShowWipeDialog -> AlertDialog.Builder(this)
                .setMessage(R.string.wipe_message)
                .setCancelable(false)
                .setPositiveButton(R.string.action_wipe, GrayScreenDialogClickListener(this, GrayScreenDialogAction.WIPE_RESET))
                .setNegativeButton(android.R.string.cancel, GrayActivityClickListener(this, 1))
                .show()
            is GrayScreenCommand.PermissionsRequest -> requestRuntimePermissions(command, command.permissions)
            is GrayScreenCommand.LocationPermissionRequest -> showDialog(command.text.orEmpty(), android.R.string.ok) { _, _ ->
                requestRuntimePermissions(command, command.permissions)
            }
            GrayScreenCommand.UserAgreementRequest -> lifecycleScope.launch {
                runCatching {
                    AwaitUserAgreementResult(userAgreementNotifier, UserAgreement(true, UserAgreement.ENROLL_ID)) {
                        viewModel.postCommandResult(command, it)
                    }.await()
                }.onFailure(UserAgreementErrorHandler(this@GrayActivity))
            }
            GrayScreenCommand.None -> Unit
            else -> Logger.warning(TAG, "[runCommand] not run by this screen yet: $command")
        }
    }

    /** The runtime permission request; its answer is the command's result (the caller re-reads the grants). */
    private var permissionsRequest: GrayScreenCommand? = null

    private fun requestRuntimePermissions(command: GrayScreenCommand, permissions: List<String>) {
        permissionsRequest = command
        runCatching { ActivityCompat.requestPermissions(this, permissions.toTypedArray(), PERMISSIONS_REQUEST_CODE) }
            .onFailure { permissionsRequest = null; viewModel.postCommandResult(command, it) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != PERMISSIONS_REQUEST_CODE) return
        permissionsRequest?.let { viewModel.postCommandResult(it) }
        permissionsRequest = null
    }

    private fun showErrorDialog(command: GrayScreenCommand, message: String) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, DialogResultClickListener(DialogResult.OK, this, command))
            .setOnDismissListener(DismissListener(this, 1))
            .show()
    }

    /** A dialog with one button, which carries out or answers the command. */
    private fun showDialog(message: String, button: Int, listener: android.content.DialogInterface.OnClickListener) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(button, listener)
            .show()
    }

    /** Opens a settings screen of this app; one that cannot be opened is the command's error. */
    private fun launch(launcher: ActivityResultLauncher<Intent>, action: String, command: GrayScreenCommand) {
        runCatching { launcher.launch(Intent(action, Uri.parse("package:$packageName"))) }
            .onFailure { viewModel.postCommandResult(command, it) }
    }

    private fun requestAdmin() {
        runCatching {
            adminLauncher.launch(
                Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                    .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, AdminReceiver.getAdminComponent(this))
            )
        }.onFailure {
            viewModel.postCommandResult(GrayScreenCommand.AdminRequest, it)
        }
    }

    companion object {
        private const val TAG = "GrayActivity"
        private const val EXTRA_ENABLED = "enabled"
        private const val EXTRA_SILENT = "silent"
        private const val PERMISSIONS_REQUEST_CODE = 9

        /** Fired each time the screen takes a start intent. */
        @JvmStatic
        var onIntentCallback: (() -> Unit)? = null

        /** The application settings request being answered (GrayActivityResultHandler2 posts its result). */
        @JvmStatic
        var applicationSettingsRequest: GrayScreenCommand = GrayScreenCommand.None

        /** Fired by the screen's button. */
        @JvmStatic
        var onButtonClick: (() -> Unit)? = null

        /** Starts the gray screen of the app [packageName]. */
        @JvmStatic
        fun start(context: Context, packageName: String, enabled: Boolean, silent: Boolean) {
            context.startActivity(
                Intent()
                    .setClassName(packageName, GrayActivity::class.java.name)
                    .putExtra(EXTRA_ENABLED, enabled)
                    .putExtra(EXTRA_SILENT, silent)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }
    }
}
