/*
 * Implements a developer control screen that exposes admin, provisioning, wipe, logging and
 * monitor-service actions as click handlers. onCreate pulls every collaborator from the component
 * held by AppComponentHolder, then inflates the binding and fills a one-time status line from
 * package, device, monitor and Knox info. After that, each handler works on its own. Some check
 * MonitorInfo.isDeployed or MonitorService.started first, some ask for confirmation through an
 * AlertDialog, and the rest start a use case fetched from the policy component. The start-service
 * button's enabled state is set once in onCreate and is then changed only by the start and stop
 * handlers.
 */
package ru.nortezo.mcc.developermenu

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import java.util.Calendar

import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.R
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.configuration.domain.usecase.GetLogHttpExportServerConfigUseCase
import ru.nortezo.mcc.configuration.model.LogHttpExportServerConfig
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.monitorservice.framework.MonitorService

import unnamed.AppComponentHolder
import unnamed.AppLogger
import unnamed.BaseActivity
import unnamed.ContrlActivityBinding
import unnamed.CancelClickListener
import unnamed.DeactivateAdminCoroutine
import unnamed.DialogClickListener5
import unnamed.DialogClickListener6
import unnamed.ActivateAdminUseCase
import unnamed.activateAdmin
import unnamed.DeactivateAdminUseCase
import unnamed.ExportDialogState
import unnamed.DialogLauncher
import unnamed.KnoxInfo
import unnamed.LicenseInfo
import unnamed.LogExportConfigListener
import unnamed.Logger
import unnamed.MonitorComponent
import unnamed.PolicyInteractor
import unnamed.SharedPreferencesDataStore
import unnamed.Injector

class ControlActivity : BaseActivity() {

    lateinit var dataStore: SharedPreferencesDataStore
    lateinit var profileManager: DeactivateAdminUseCase
    lateinit var activateAdminUseCase: ActivateAdminUseCase
    lateinit var deviceInfo: DeviceInfo
    lateinit var configProvider: PolicyInteractor
    lateinit var monitorConfigRepository: MonitorConfigRepository
    lateinit var knoxInfo: KnoxInfo
    lateinit var monitorInfo: MonitorInfo
    lateinit var licenseInfo: LicenseInfo
    lateinit var serviceController: LogExportConfigListener
    lateinit var getLogHttpExportServerConfigUseCase: GetLogHttpExportServerConfigUseCase
    lateinit var logger: Logger
    lateinit var binding: ContrlActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // All lateinit fields are assigned here, before super.onCreate and before any handler can
        // run. Reading one earlier would throw UninitializedPropertyAccessException. If the holder
        // returns something other than an Injector, the cast throws ClassCastException and the
        // activity fails to start.
        val component = AppComponentHolder.getDeviceComponent() as Injector
        dataStore = component.configurationComponent.getPreferencesFactory()
        profileManager = component.deactivateAdminUseCase
        activateAdminUseCase = component.activateAdminUseCase
        deviceInfo = component.infoComponent.getDeviceInfo()
        configProvider = component.policyInteractor
        monitorConfigRepository = component.configurationComponent.getMonitorConfigRepository()
        knoxInfo = component.infoComponent.getKnoxInfo()
        monitorInfo = component.infoComponent.getMonitorInfo()
        licenseInfo = component.knoxLicenseApi
        serviceController = component.configurationComponent.getLoggingComponent()
        getLogHttpExportServerConfigUseCase = component.configurationComponent.getLogHttpExportServerConfigUseCase()
        logger = Logger.instance

        super.onCreate(savedInstanceState)
        binding = ContrlActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The button is enabled only while MonitorService.started is false. The flag is read once
        // here, so a service that stops later on its own leaves the button disabled until the
        // activity is recreated.
        binding.startServiceButton.isEnabled = MonitorService.started.not()
        try {
            // The arguments fill the status_format placeholders in the order listed.
            // getPackageInfo can throw NameNotFoundException, and any throw here leaves the status
            // text as the layout set it.
            binding.statusTextView.text = getString(
                R.string.status_format,
                packageManager.getPackageInfo(packageName, 0).versionName,
                deviceInfo.buildType,
                monitorConfigRepository.kitId,
                requireMonitorInfo().packageName,
                requireMonitorInfo().isDeployed,
                requireMonitorInfo().isInitialized,
                requireMonitorInfo().isClosed,
                requireMonitorInfo().isPaused,
                requireMonitorInfo().isConnected,
                deviceInfo.getSdkVersion(),
                knoxInfo.getVersion(),
                knoxInfo.getApiLevel()
            )
        } catch (e: Throwable) {
            // Errors while filling the status text are ignored.
        }
    }

    /**
     * The unused View parameter gives each handler the single-View signature that Android's XML
     * onClick binding calls.
     */
    @Suppress("UNUSED_PARAMETER")
    fun createWorkProfileClicked(view: View) {
        AppLogger.debug("ControlActivity", "createWorkProfileClicked")

        val provider = AppComponentHolder.getPolicyComponent() as MonitorComponent
        // The first lambda is the error callback and the second receives Unit on success. The
        // returned subscription is not stored, so the work is not cancelled if the activity is
        // destroyed.
        val manager = provider.createWorkProfileUseCase().provision()
        // The work runs on Schedulers.io(). Its success and failure are only logged, and the user
        // gets no on-screen result.
        manager.subscribeOn(Schedulers.io()).subscribeBy(
            { error: Throwable ->
                AppLogger.debug(
                    "ControlActivity",
                    "Create work profile error, $error"
                )
            },
            { _: Unit ->
                AppLogger.debug(
                    "ControlActivity",
                    "Create work profile started successfully"
                )
            }
        )
    }

    @Suppress("UNUSED_PARAMETER")
    fun deactivateAdminClicked(view: View) {
        // Deactivation is offered only when the monitor reports itself deployed; otherwise an
        // "unavailable" toast is shown. The coroutine is launched in lifecycleScope, so it is
        // cancelled when the activity is destroyed.
        if (requireMonitorInfo().isDeployed) {
            lifecycleScope.launch { DeactivateAdminCoroutine(context = this@ControlActivity) }
        } else {
            Toast.makeText(this, getString(R.string.unavailable), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns the injected field directly, so calling it before onCreate has assigned monitorInfo
     * throws.
     */
    fun requireMonitorInfo(): MonitorInfo {
        return monitorInfo
    }

    @Suppress("UNUSED_PARAMETER")
    fun activateAdminClicked(view: View) {
        // This is the mirror of deactivateAdminClicked: an already deployed monitor gets a toast,
        // and activation runs only when isDeployed is false.
        if (requireMonitorInfo().isDeployed) {
            Toast.makeText(this, getString(R.string.already_logged), Toast.LENGTH_SHORT).show()
        } else {
            lifecycleScope.launch { activateAdmin() }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun checkTimeZone(view: View) {
        // Shows the display name of the default time zone, in the default locale, as a long toast.
        Toast.makeText(
            this,
            Calendar.getInstance().timeZone.displayName,
            Toast.LENGTH_LONG
        ).show()
    }

    @Suppress("UNUSED_PARAMETER")
    fun deactivateDeviceOwner(view: View) {
        try {
            // The device-owner check comes first because clearDeviceOwnerApp throws
            // SecurityException when the caller is not the device owner. Any failure is caught
            // below and only logged, so the user sees no result either way.
            if (AdminReceiver.getDevicePolicyManager(this).isDeviceOwnerApp(
                    packageName
                )
            ) {
                AppLogger.debug(
                    "ControlActivity",
                    "deactivate device owner"
                )
                AdminReceiver.getDevicePolicyManager(this).clearDeviceOwnerApp(
                    this.packageName
                )
            } else {
                AppLogger.debug(
                    "ControlActivity",
                    "skip deactivate device owner"
                )
            }
        } catch (t: Throwable) {
            AppLogger.debug(
                "ControlActivity",
                "error on deactivate device owner: $t"
            )
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun exportLongsClicked(view: View) {
        // The two action keys travel with the dialog state and tag the file-export and
        // server-export buttons.
        DialogLauncher.show(
            this,
            ExportDialogState(
                getString(R.string.export_logs_dialog_title),
                getString(R.string.export_logs_dialog_message),
                exportFileBtnActionKey = "export_logs",
                serverExportBtnActionKey = "server_export_logs",
            )
        )
    }

    @Suppress("UNUSED_PARAMETER")
    fun wipeClicked(view: View) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.wipe_message))
        // Only the positive button's listener differs from wipeDeviceClicked. Both dialogs show
        // the same wipe_message text.
        builder.setPositiveButton(getString(android.R.string.ok), DialogClickListener6(this, 0))
        builder.setNegativeButton(getString(android.R.string.cancel), CancelClickListener.CANCEL_DIALOG)
        builder.show()
    }

    @Suppress("UNUSED_PARAMETER")
    fun wipeDeviceClicked(view: View) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.wipe_message))
        // The wipe runs only after the user confirms. Cancel dismisses the dialog and changes
        // nothing.
        builder.setPositiveButton(getString(android.R.string.ok)) { _, _ ->
            configProvider.wipeDevice()
        }
        builder.setNegativeButton(getString(android.R.string.cancel), CancelClickListener.CANCEL_DIALOG)
        builder.show()
    }

    @Suppress("UNUSED_PARAMETER")
    fun removeSelfClicked(view: View) {
        // Self-removal is refused while MonitorService.started is true, and the user is told to
        // stop the service first.
        if (MonitorService.started) {
            Toast.makeText(
                this,
                getString(R.string.stop_service_before_remove_self),
                Toast.LENGTH_LONG
            ).show()
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(getString(R.string.remove_self_message))
            builder.setPositiveButton(getString(android.R.string.yes)) { _, _ ->
                val packageName = packageName
                // ACTION_DELETE with a "package:" URI for this app's own package opens the system
                // uninstall prompt. EXTRA_RETURN_RESULT set to false asks for no result to be
                // returned.
                val intent = Intent(Intent.ACTION_DELETE).apply {
                    data = Uri.parse("package:$packageName")
                    putExtra(Intent.EXTRA_RETURN_RESULT, false)
                }

                startActivity(intent)
            }
            builder.setNegativeButton(getString(android.R.string.cancel), CancelClickListener.CANCEL_DIALOG)
            builder.show()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun setLogServerUrlClicked(view: View) {
        val dialogLayout = LayoutInflater
            .from(this)
            .inflate(R.layout.alert_server_url_setter, null)
        // The !! throws NullPointerException if the inflated layout lacks serverUrlEditText. The
        // layout is inflated with a null parent, so its root layout params are not applied.
        val input = dialogLayout.findViewById<EditText>(R.id.serverUrlEditText)!!

        val logHttpExportServerConfig: GetLogHttpExportServerConfigUseCase =
            getLogHttpExportServerConfigUseCase
        // The field is prefilled only when a URL is stored; with a null URL it starts empty.
        logHttpExportServerConfig.execute().url?.let {
            input
                .text = SpannableStringBuilder(it)
        }

        val builder = AlertDialog.Builder(this)
        builder.setView(dialogLayout)
        // The listener is given the EditText, so whatever the user typed when pressing yes is
        // available to it.
        builder.setPositiveButton(getString(android.R.string.yes), DialogClickListener5(this, input, 0))
        builder.setNegativeButton(getString(android.R.string.cancel), CancelClickListener.CANCEL_DIALOG)
        builder.show()
    }

    @Suppress("UNUSED_PARAMETER")
    fun sendEventClicked(view: View) {
        // Opens SendEventActivity on top of this screen.
        startActivity(Intent(this, SendEventActivity::class.java))
    }

    @Suppress("UNUSED_PARAMETER")
    fun startProvision(view: View) {
        AppLogger.debug("ControlActivity", "start provision")

        val component = AppComponentHolder.getPolicyComponent() as MonitorComponent

        // Runs with skipRoot false and silent true. No result is observed here, and the call runs
        // on the caller's thread.
        component.startProvisionUseCase().execute(
            skipRoot = false,
            silent = true
        )
    }

    @Suppress("UNUSED_PARAMETER")
    fun startProvisionWithContainer(view: View) {
        AppLogger.debug("ControlActivity", "start provision with container")

        val component = AppComponentHolder.getPolicyComponent() as MonitorComponent

        // Uses the same flags as startProvision and differs only in which use case the component
        // supplies.
        component.startProvisionWithContainerUseCase().execute(
            skipRoot = false,
            silent = true
        )
    }

    @Suppress("UNUSED_PARAMETER")
    fun startServiceClicked(view: View) {
        // The button is disabled right after the start request, without waiting for the service to
        // report that it has started.
        MonitorService.start(applicationContext)
        binding.startServiceButton.isEnabled = false
    }

    @Suppress("UNUSED_PARAMETER")
    fun stopServiceClicked(view: View) {
        MonitorService.requestStop(applicationContext)
        // The button is re-enabled as soon as the stop is requested, not when the service has
        // actually stopped.
        binding.startServiceButton.isEnabled = true
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
