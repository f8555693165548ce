package ru.nortezo.mcc

import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import unnamed.AppState
import unnamed.CrashHandler
import unnamed.Injector
import unnamed.Logger

/** J00: the host builds App from the manifest; App.onCreate builds the graph and the runtime state. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsAndItsGraphHandsOutComponents() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, App.instance)
        assertTrue(AppState.isReady)
        assertSame(CrashHandler.UNDELIVERED, RxJavaPlugins.getErrorHandler())
        assertTrue(ShadowLog.getLogsForTag("App").any { it.msg == "[onCreate] done" })

        // the configuration component stores the kit id through its direct-boot-aware data sources
        val config = Injector.configurationComponent
        config.monitorConfigRepository.kitId = 4217
        assertEquals(4217, app.getSharedPreferences("monitor_config", 0).getInt("configuration.kitId", -1))

        // App's clock step handed the SafeSDK its common and log config, so the file log takes lines
        assertTrue(ShadowLog.getLogsForTag("SetLogFileConfigUseCaseImpl").isNotEmpty())
        val dir = File(app.getExternalFilesDir(null), "logs/splog")
        var text = ""
        for (i in 0 until 100) {
            Logger.info("AppStartTest", "line $i reaches the file")
            text = dir.listFiles()?.joinToString("") { it.readText() }.orEmpty()
            if (text.contains("AppStartTest")) break
            Thread.sleep(50)
        }
        assertTrue(text, text.contains(" I AppStartTest line "))
    }
}
