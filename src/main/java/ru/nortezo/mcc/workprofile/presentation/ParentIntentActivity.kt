package ru.nortezo.mcc.workprofile.presentation

import android.app.Activity
import android.os.Bundle
import unnamed.AppComponentHolder
import unnamed.ConsoleLogger
import unnamed.InfoComponentImpl
import unnamed.MonitorComponent

class ParentIntentActivity : Activity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra counts as false.
        val workProfileExists = intent.getBooleanExtra("work_profile_exists", false)
        ConsoleLogger.log("ParentIntentActivity", "[onCreate] workProfileExists=$workProfileExists")

        (AppComponentHolder.authComponent as InfoComponentImpl).healthState.setWorkProfileExists(
            workProfileExists
        )
        // A failure here is only logged, so the activity still finishes.
        try {
            (AppComponentHolder.timeComponent as MonitorComponent).monitorPresenter.changeRootActivityState(
                !workProfileExists
            )
        } catch (exc: Throwable) {
            ConsoleLogger.log("ParentIntentActivity", "changeRootActivityState failed, $exc")
        }
        finish()
    }
}
