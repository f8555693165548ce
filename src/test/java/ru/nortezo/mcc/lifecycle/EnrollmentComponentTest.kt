package ru.nortezo.mcc.lifecycle

import mdmserver.ManagementHttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig
import ru.nortezo.mcc.usersetup.StandInTrust
import unnamed.Injector

/**
 * The enrolment graph (ComponentGraph) hands the user set-up its initial config steps: the config fetched by code from
 * the server (S24), kept where the set-up and the enrolment read it; a config with no server fails before any request.
 */
@RunWith(RobolectricTestRunner::class)
class EnrollmentComponentTest {

    @After
    fun restoreTrust() = StandInTrust.clear()

    @Test
    fun configFetchedByCodeIsKeptForTheEnrolment() {
        HostKeyStores.install()
        ManagementHttpServer.tls().use { server ->
            StandInTrust.trust(server.certificatePem)
            server.reply("/api/v2/enroll/code/123456789", 200, StandInTrust.config(77, server.url))
            server.reply("/api/v2/enroll/code/987654321", 200, StandInTrust.config(78, server.url))
            val component = Injector.enrollmentComponent
            val fetch = component.provideFetchInitialMonitorConfigUseCase()
            val first = fetch.fetchInitialMonitorConfig(EnrollmentConfig(server.url, "123456789"))
            val second = fetch.fetchInitialMonitorConfig(EnrollmentConfig(server.url, "987654321"))
            assertEquals(listOf(77, 78), listOf(first.kitId, second.kitId))
            component.provideSetInitialMonitorConfigUseCase().saveUserSetUpConfig(second)
            assertEquals(78, Injector.setUpComponent.initialMonitorConfigRepository.getUserSetUpConfig()!!.kitId)

            assertThrows(IllegalArgumentException::class.java) { fetch.fetchInitialMonitorConfig(EnrollmentConfig(enrollCode = "123456789")) }
            assertEquals(2, server.requests().count { it.path.startsWith("/api/v2/enroll/code/") })
        }
    }
}
