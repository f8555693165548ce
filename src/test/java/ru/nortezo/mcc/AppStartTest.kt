package ru.nortezo.mcc

import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.File
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import unnamed.AppState
import unnamed.CrashHandler
import unnamed.CrashLogHandler
import unnamed.Logger

/** The host builds App from the manifest; App.onCreate builds the graph and the runtime state. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsAndItsGraphHandsOutComponents() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, App.instance)
        assertTrue(AppState.isReady)
        assertSame(CrashHandler.UNDELIVERED, RxJavaPlugins.getErrorHandler())
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashLogHandler)
        assertTrue(ShadowLog.getLogsForTag("App").any { it.msg == "[onCreate] done" })

        // App's clock step handed the SafeSDK its common and log config, so the file log takes lines
        assertTrue(ShadowLog.getLogsForTag("SetLogFileConfigUseCaseImpl").isNotEmpty())
        val dir = File(app.getExternalFilesDir(null), "logs/splog")
        var text = ""
        until(state = { text }) {
            Logger.info("AppStartTest", "a line reaches the file")
            text = dir.listFiles()?.joinToString("") { it.readText() }.orEmpty()
            text.contains(" I AppStartTest a line ")
        }
    }
}
