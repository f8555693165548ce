package ru.nortezo.mcc

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import kotlin.system.exitProcess

/**
 * Starts the app in its host: Robolectric builds the Application from the manifest (App.onCreate
 * builds the graph) and the agent's log lines go to stdout. Run by the README's start command
 * through [main]; parts that come in add their start here (monitor service, launcher screen).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        ShadowLooper.idleMainLooper()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("robolectric.logging", "stdout")
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
