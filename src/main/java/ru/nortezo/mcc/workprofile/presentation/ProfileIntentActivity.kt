/*
 * Activity that does nothing but log its creation and finish at once, so starting it shows
 * nothing.
 */
package ru.nortezo.mcc.workprofile.presentation

import android.app.Activity
import android.os.Bundle
import unnamed.ConsoleLogger

class ProfileIntentActivity : Activity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ConsoleLogger.log("ProfileIntentActivity","onCreate")
        finish()
    }
}
