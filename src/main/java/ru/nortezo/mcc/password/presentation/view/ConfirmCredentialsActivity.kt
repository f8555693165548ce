/*
 * Asks the user to confirm the device lock-screen credential, posts the outcome on the injected
 * EventBus and then closes. onCreate chooses a mechanism by API level. Below 29 it launches the
 * keyguard confirmation intent and gets the answer in onActivityResult. From 29 it shows a
 * BiometricPrompt limited to device credential and hands the result to
 * ConfirmCredentialsAuthCallback, which is built with this activity. sendEventAndClose is the
 * shared exit: it turns a null error into Success and anything else into Failure.
 */
package ru.nortezo.mcc.password.presentation.view

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import android.hardware.biometrics.BiometricManager.Authenticators
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import javax.inject.Inject
import ru.nortezo.mcc.R
import ru.nortezo.mcc.eventbus.EventBus
import unnamed.AppComponentHolder
import unnamed.BaseActivity
import unnamed.ConfirmCredentialsAuthCallback
import unnamed.ConfirmCredentialsBusEvent
import unnamed.Logger

class ConfirmCredentialsActivity : BaseActivity() {

    @Inject
    lateinit var eventBus: EventBus

    /**
     * Public, so it can be called from outside the class; a null argument means success, and any
     * Throwable is wrapped unchanged in Failure.
     */
    fun sendEventAndClose(exception: Throwable?) {
        val event = if (exception == null) ConfirmCredentialsBusEvent.Success
        else ConfirmCredentialsBusEvent.Failure(exception)
        Logger.debug("ConfirmCredentialsActivity", "[sendEventAndClose] Send bus event=$event")
        eventBus.post(event)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for this request code posts Success, and any other result posts Failure.
        if (requestCode == CREDENTIALS_INTENT_RESULT_CODE) {
            if (resultCode == Activity.RESULT_OK) sendEventAndClose(null)
            else sendEventAndClose(IllegalStateException("Device credential was not confirmed"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.contredentials_activity_loader)
        // Injection must come before the runCatching block: every failure path calls
        // sendEventAndClose, which reads the lateinit eventBus and would throw if it were still
        // unset.
        AppComponentHolder.instance.getCertComponent().inject(this)
        // Any exception while building or starting the confirmation, such as a failed activity
        // launch, is caught and posted as Failure instead of crashing the activity.
        kotlin.runCatching {
            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            when {
                Build.VERSION.SDK_INT < 29 ->
                    startActivityForResult(
                        keyguardManager
                            .createConfirmDeviceCredentialIntent(
                                getString(R.string.confirm_credentials_title),
                                getString(R.string.confirm_credentials_description)
                            ), CREDENTIALS_INTENT_RESULT_CODE
                    )

                Build.VERSION.SDK_INT >= 29 -> {
                    val callback = ConfirmCredentialsAuthCallback(this)
                    val builder =
                        BiometricPrompt.Builder(this).apply {
                            when {
                                // setAllowedAuthenticators exists only from API 30, so API 29 uses
                                // setDeviceCredentialAllowed instead.
                                Build.VERSION.SDK_INT == 29 ->
                                    setDeviceCredentialAllowed(true)

                                Build.VERSION.SDK_INT >= 30 ->
                                    setAllowedAuthenticators(Authenticators.DEVICE_CREDENTIAL)
                            }
                        }
                    // Callbacks are delivered on the main thread through mainExecutor.
                    builder.setDescription(getString(R.string.confirm_credentials_description))
                        .setTitle(getString(R.string.confirm_credentials_title))
                        .build()
                        .authenticate(CancellationSignal(), mainExecutor, callback)
                }

                else -> throw UnsupportedOperationException("Requires at least 21 api level")
            }
        }.onFailure { sendEventAndClose(it) }
    }

    companion object {

        const val DEFAULT_RESULT_CODE = 0

        /**
         * Passed as the request code to startActivityForResult; onActivityResult ignores results
         * that carry any other code.
         */
        private const val CREDENTIALS_INTENT_RESULT_CODE = 1
    }
}
