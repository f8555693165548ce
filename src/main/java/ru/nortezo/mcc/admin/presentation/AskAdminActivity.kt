package ru.nortezo.mcc.admin.presentation

import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.Bundle
import javax.inject.Inject
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.eventbus.EventBus
import unnamed.AppComponentHolder
import unnamed.BaseActivity
import unnamed.Logger
import unnamed.SealedUiState

/**
 * Asks the user to activate the device admin (the system's add-device-admin screen for
 * AdminReceiver), posts the outcome on the event bus (ActiveState when activated, ErrorState when
 * not), then finishes. AdminSupervisorImpl waits for that state.
 */
class AskAdminActivity : BaseActivity() {

    @Inject
    lateinit var eventBus: EventBus

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.instance.getCertComponent().inject(this)
        // A recreated activity waits for the request already shown.
        if (savedInstanceState == null) {
            startActivityForResult(
                Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                    .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, AdminReceiver.getAdminComponent(this)),
                ADD_ADMIN_REQUEST_CODE
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ADD_ADMIN_REQUEST_CODE) {
            Logger.debug(TAG, "[onActivityResult] resultCode=$resultCode")
            eventBus.post(if (resultCode == RESULT_OK) SealedUiState.ActiveState else SealedUiState.ErrorState)
            finish()
        }
    }

    private companion object {
        const val TAG = "AskAdminActivity"
        const val ADD_ADMIN_REQUEST_CODE = 1
    }
}
