/*
 * Shows the user agreement full screen and renders a view model's state flow into it. After
 * injection, the activity collects that flow for its lifetime: a finish flag ends the task, an
 * agreement file fills the text, and a checked value of 0 or 1 hides or shows the decline warning.
 * The buttons only call the view model, and destroy clears the static error callback.
 */
package ru.nortezo.mcc.useragreement.presentation.view

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import ru.nortezo.mcc.R
import unnamed.AppComponentHolder
import unnamed.BaseActivity
import unnamed.DialogClickListener2
import unnamed.Injector
import unnamed.Logger
import unnamed.UserAgreementBinding
import unnamed.UserAgreementComponentImpl
import unnamed.UserAgreementViewModel
import unnamed.checked

class UserAgreementActivity : BaseActivity() {
    companion object {
        /**
         * Exposed as a static field and cleared in onDestroy, so it does not outlive this
         * activity.
         */
        @JvmField
        var onError: ((Throwable?) -> Unit)? = null
    }

    @Inject
    lateinit var viewModel: UserAgreementViewModel

    private lateinit var binding: UserAgreementBinding
    private var alertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        (AppComponentHolder.getTermsComponent() as UserAgreementComponentImpl).inject(this)
        super.onCreate(savedInstanceState)

        binding = UserAgreementBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setFinishOnTouchOutside(false)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        lifecycleScope.launch {
            // lifecycleScope cancels this collection when the activity is destroyed; flowOn only
            // moves upstream work onto the main dispatcher.
            viewModel.stateFlow.flowOn(Dispatchers.Main).collect { state ->
                if (state.finish) {
                    finishAndRemoveTask()
                } else {
                    // Text is set only when both the agreement and its file are present, and the
                    // whole file is read again on each such emission.
                    state.agreement?.let {
                        state.agreementFile?.let { file ->
                            binding.agreementText.text = file.bufferedReader().use { it.readText() }
                        }
                    }
                    // Any other value leaves the current dialog untouched.
                    when (state.state.checked) {
                        0 -> alertDialog?.cancel()
                        1 -> {
                            // The dialog cannot be cancelled, so only its buttons close it.
                            // Positive ends the task; negative goes back to the agreement.
                            alertDialog = AlertDialog.Builder(this@UserAgreementActivity, R.style.MccDialogStyle)
                                .setCancelable(false)
                                .setTitle(R.string.terms_error_dialog_title)
                                .setMessage(R.string.terms_error_dialog_body)
                                .setPositiveButton(R.string.terms_error_dialog_positive) { _, _ ->
                                    finishAndRemoveTask()
                                }
                                .setNegativeButton(R.string.terms_error_dialog_negative, DialogClickListener2(this@UserAgreementActivity, 3))
                                .create()
                            // The dialog was assigned on the line above, so the non-null assertion
                            // holds.
                            alertDialog!!.show()
                        }
                    }
                }
            }
        }

        binding.acceptButton.setOnClickListener {
            viewModel.accept()
        }

        binding.declineButton.setOnClickListener {
            viewModel.decline()
        }
    }

    /** The decline warning's way back to the agreement. */
    fun recoverFromDeclineWarning() {
        viewModel.recoverFromDeclineWarning()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("UserAgreementActivity", "[onDestroy]")
        onError = null
        viewModel.destroy()
    }
}
