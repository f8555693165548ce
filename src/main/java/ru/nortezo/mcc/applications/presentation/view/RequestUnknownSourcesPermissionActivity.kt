/*
 * Shows a non-cancelable dialog that asks the user to allow installs from unknown sources, and
 * reports back to an injected presenter. Each onStart replaces any open dialog with a new one. Its
 * OK button opens the system settings screen for this package through startActivityForResult. When
 * that screen returns, onActivityResult tells the presenter the request is finished and closes the
 * activity along with its task. onDestroy dismisses the dialog and notifies the presenter again,
 * so the presenter can get two calls for one request.
 */
package ru.nortezo.mcc.applications.presentation.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import javax.inject.Inject
import ru.nortezo.mcc.applications.R
import unnamed.AppComponentHolder
import unnamed.Logger
import unnamed.UnknownSourcesPermissionPresenter

class RequestUnknownSourcesPermissionActivity : Activity() {

    /**
     * The injector call in onCreate sets this; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: UnknownSourcesPermissionPresenter

    /**
     * The dialog now on screen, kept so that a later onStart or onDestroy can dismiss it.
     */
    private var dialog: AlertDialog? = null

    // =============================================================================================
    // AOSP methods
    // =============================================================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that presenter is set before any lifecycle code
        // reads it.
        AppComponentHolder.instance.getApplicationsComponent().injectRequestUnknownSourcesPermissionActivity(this)
        super.onCreate(savedInstanceState)
        Logger.debug("RequestUnknownSourcesPermissionActivity", "[onCreate]")
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.debug("RequestUnknownSourcesPermissionActivity", "[onNewIntent]")
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Repeats the injection so that presenter is set before it is read below.
        AppComponentHolder.instance.getApplicationsComponent().injectRequestUnknownSourcesPermissionActivity(this)
        super.onActivityResult(requestCode, resultCode, data)
        Logger.debug("RequestUnknownSourcesPermissionActivity",
                "[onActivityResult] requestCode=$requestCode resultCode=$resultCode, data=$data")
        presenter.onPermissionRequestFinished()
        finishAndRemoveTask()
    }

    @SuppressLint("InlinedApi")
    override fun onStart() {
        Logger.debug("RequestUnknownSourcesPermissionActivity", "[onStart]")
        super.onStart()

        // Dismisses the dialog from an earlier onStart so that only one is shown at a time.
        dialog?.dismiss()

        val alertBuilder = AlertDialog.Builder(this, ru.nortezo.mcc.applications.R.style.Base_Theme_AppCompat_Dialog)
        alertBuilder.setTitle(R.string.request_permission_title)
        alertBuilder.setIcon(R.drawable.ic_security_black_24dp)
        alertBuilder.setMessage(getString(R.string.request_permission_text))
        // Opens the system screen that allows installing apps from this source
        alertBuilder.setPositiveButton(android.R.string.ok) { _, _ ->
            startActivityForResult(
                    Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:$packageName")),
                    DEFAULT_REQUEST_CODE)
        }
        // Since the dialog can't be canceled, back can't skip it, and it only closes through OK or
        // when the activity is destroyed.
        alertBuilder.setCancelable(false)
        dialog = alertBuilder.create()
        dialog?.show()
    }

    override fun onDestroy() {
        Logger.debug("RequestUnknownSourcesPermissionActivity", "[onDestroy]")
        super.onDestroy()
        dialog?.dismiss()
        presenter.onPermissionRequestFinished()
    }

    // =============================================================================================
    // Constants
    // =============================================================================================

    companion object {
        /**
         * Request code sent with the settings intent; onActivityResult does not check it.
         */
        const val DEFAULT_REQUEST_CODE = 0
    }
}
