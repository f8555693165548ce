/*
 * Headless activity that reads the "work_profile_exists" extra (false when absent) and stores it
 * in the provisioning state. It then sets the root activity supervisor to the opposite state and
 * closes itself.
 */
package ru.nortezo.mcc.workprofile.presentation

import android.app.Activity
import android.os.Bundle
import unnamed.ConsoleLogger
import unnamed.Injector

class ParentIntentActivity : Activity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val workProfileExists = intent.getBooleanExtra("work_profile_exists", false)
        ConsoleLogger.log("ParentIntentActivity", "[onCreate] workProfileExists=$workProfileExists")

        Injector.monitorInfoComponent.provisioningStateProvider.get().isWorkProfileExist = workProfileExists
        try {
            // A failure here is only logged, so the flag written above stays set and the activity
            // still finishes.
            Injector.monitorComponent.rootActivitySupervisorProvider.get().changeStateEnabled(
                !workProfileExists
            )
        } catch (exc: Throwable) {
            ConsoleLogger.log("ParentIntentActivity", "changeRootActivityState failed, $exc")
        }
        finish()
    }
}
