package ru.nortezo.mcc.applications

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.nortezo.mcc.applications.model.InstalledApp
import ru.nortezo.mcc.events.domain.model.EventAppInstall
import ru.nortezo.mcc.events.domain.model.EventAppUninstall
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import unnamed.Injector

/**
 * The changed apps, as the applications component builds them: two installed-app lists compared
 * (one app updated, one removed, one unchanged), each change reported as its app event.
 */
@RunWith(RobolectricTestRunner::class)
class ChangedAppsReportTest {

    @Test
    fun reportsChangedAppsOnly() {
        val events = ArrayList<UniversalEvent>()
        Injector.sendUniversalEventUseCase = object : SendUniversalEventUseCase {
            override fun execute(event: UniversalEvent, destination: ServerType) { events.add(event) }
        }
        fun app(uid: String, code: Int) = InstalledApp(uid, uid, "$code.0", "$code", enabled = true)
        val component = Injector.applicationsComponent
        val before = listOf(app("com.example.one", 1), app("com.example.two", 1), app("com.example.keep", 1))
        // The mistake: "keep" listed twice; the later duplicate (another version) is ignored.
        val after = listOf(app("com.example.one", 2), app("com.example.keep", 1), app("com.example.keep", 9))

        val changed = component.getAppChangeDetector().detectChangedApps(before, after, false).blockingGet()
        changed.forEach { component.getRegisterChangedAppEventUseCase().onAppChanged(it, null) }

        assertEquals(2, events.size)
        assertEquals("com.example.two", (events[0] as EventAppUninstall).app.uid)
        val update = events[1] as EventAppInstall
        assertEquals("com.example.one" to 2, update.app.uid to update.app.version_code)
    }

    /** An app without a version name (an empty one) is compared like the others. */
    @Test
    fun appWithoutVersionNameIsCompared() {
        val plain = InstalledApp("com.example.plain", "com.example.plain", "", "1", enabled = true)
        val gone = InstalledApp("com.example.gone", "com.example.gone", "1.0", "1", enabled = true)

        val changed = Injector.applicationsComponent.getAppChangeDetector()
            .detectChangedApps(listOf(plain, gone), listOf(plain), false).blockingGet()

        assertEquals(listOf("com.example.gone"), changed.map { it.application.uid })
    }
}
