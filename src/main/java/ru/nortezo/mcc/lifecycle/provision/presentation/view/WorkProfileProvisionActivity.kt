package ru.nortezo.mcc.lifecycle.provision.presentation.view

import android.content.Intent
import android.os.Bundle
import io.reactivex.rxjava3.subjects.PublishSubject
import ru.nortezo.mcc.R
import ru.nortezo.mcc.lifecycle.provision.domain.model.ProvisionResult
import unnamed.BaseActivity
import unnamed.IntentResultContract
import unnamed.LogDispatcher

class WorkProfileProvisionActivity : BaseActivity() {

    companion object {
        private const val TAG = "WorkProfileProvisionActivity"

        // Set once the provisioning flow has been launched, so a second fresh launch just closes
        var provisionStarted = false
        /**
         * A PublishSubject delivers only results emitted after subscription, so subscribers must
         * attach before this activity starts.
         */
        val resultSubject = PublishSubject.create<ProvisionResult>()
    }

    private val logger = LogDispatcher.instance

    private val provisionLauncher =
        registerForActivityResult(IntentResultContract()) { result ->
            val resultCode = result.resultCode
            provisionStarted = false
            // Any result code is reported as Success; the subscriber (WorkProfileProvisionerImpl)
            // fails a code other than RESULT_OK. The trampoline closes on the answer.
            resultSubject.onNext(ProvisionResult.Success(resultCode))
            finishAndRemoveTask()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        logger.v(TAG, "[onCreate]")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_work_profile_provision)

        if (savedInstanceState != null) {
            // Re-created while the flow runs: the launcher delivers its result to this instance
        } else if (provisionStarted) {
            finishAndRemoveTask()
        } else {
            logger.v(TAG, "[startProvision]")
            val startIntentResult = kotlin.runCatching {
                val intent = intent.getParcelableExtra<Intent>(
                    "ru.nortezo.mcc.ProvisioningIntent"
                )
                provisionLauncher.launch(intent)
            }
            // Any exception from reading the extra or launching is emitted as Failure, and the
            // flag stays false.
            if (startIntentResult.isSuccess) provisionStarted = true
            startIntentResult.exceptionOrNull()?.let {
                resultSubject.onNext(ProvisionResult.Failure(it))
                finishAndRemoveTask()
            }
        }

    }
}
