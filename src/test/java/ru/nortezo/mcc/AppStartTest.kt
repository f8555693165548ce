package ru.nortezo.mcc

import io.reactivex.rxjava3.plugins.RxJavaPlugins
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
        val repository = Injector.configurationComponent.monitorConfigRepository
        repository.kitId = 4217
        assertEquals(4217, Injector.configurationComponent.monitorConfigRepository.kitId)
        assertEquals(
            4217,
            app.getSharedPreferences("monitor_config", 0).getInt("configuration.kitId", -1)
        )
    }
}
