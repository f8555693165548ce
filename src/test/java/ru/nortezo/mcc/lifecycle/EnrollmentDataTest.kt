package ru.nortezo.mcc.lifecycle

import android.os.Environment
import java.io.File
import kotlinx.coroutines.runBlocking
import mdmserver.ManagementHttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.admin.domain.model.AdminExtras
import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig
import ru.nortezo.mcc.lifecycle.enrollment.model.UserAgreementNotExistException
import ru.nortezo.mcc.usersetup.StandInTrust
import unnamed.Injector

/**
 * The enrolment's data (S24): its config from the admin extras or the enroll.json file, and the
 * server's user agreement fetched into the agreement store; a server without one says so.
 */
@RunWith(RobolectricTestRunner::class)
class EnrollmentDataTest {

    @After
    fun restoreTrust() = StandInTrust.clear()

    @Test
    fun configReadFromExtrasElseFromFile() {
        val repository = Injector.enrollmentConfigRepository
        Injector.adminExtrasComponent.getAdminExtrasRepository().setAdminExtras(AdminExtras(kitId = 7, enrollCode = "123"))
        // extras without a server address are refused
        assertTrue(runCatching { repository.getFromExtras() }.exceptionOrNull() is IllegalArgumentException)
        Injector.adminExtrasComponent.getAdminExtrasRepository()
            .setAdminExtras(AdminExtras(kitId = 7, mdmServerUrl = "https://mdm.example", enrollCode = "123"))
        assertEquals(EnrollmentConfig("https://mdm.example", "123", kitId = 7), repository.getFromExtras())

        File(Environment.getExternalStorageDirectory(), "enroll.json").writeText("""{"mdmServerUrl":"mdm2.example","login":"ivan","kitId":8}""")
        assertEquals(EnrollmentConfig("https://mdm2.example/", login = "ivan", kitId = 8), repository.getFromFile())
    }

    @Test
    fun userAgreementFetchedAndKept() {
        HostKeyStores.install()
        ManagementHttpServer.tls().use { server ->
            StandInTrust.trust(server.certificatePem)
            server.reply("/api/v2/user_agreement", 200, """{"data":"Terms of use\nSecond line"}""")
            assertTrue(runBlocking { Injector.fetchUserAgreementTask.fetch(server.url) })
            assertEquals("Terms of use\nSecond line", Injector.termsComponent.getPresenter().getFile().readText())
            assertTrue(server.requests().single().headers.entries.any { it.key.equals("User-Agent", true) && it.value.startsWith("SafephoneAndroidMonitor/") })

            // the server has no agreement for this device (475): not an error of the enrolment's own
            server.reply("/api/v2/user_agreement", 475, """{"error":"no agreement"}""")
            val error = runCatching { runBlocking { Injector.fetchUserAgreementTask.fetch(server.url) } }.exceptionOrNull()
            assertTrue("$error", error is UserAgreementNotExistException)
            assertEquals("Terms of use\nSecond line", Injector.termsComponent.getPresenter().getFile().readText())
        }
    }
}
