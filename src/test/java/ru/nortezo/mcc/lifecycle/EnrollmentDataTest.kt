package ru.nortezo.mcc.lifecycle

import android.os.Environment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.nortezo.mcc.admin.domain.model.AdminExtras
import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig
import unnamed.Injector

/**
 * The enrolment's data: its config from the admin extras or, where they name no server, the
 * enroll.json file (the server's user agreement is fetched in EnrollPhaseTest).
 */
@RunWith(RobolectricTestRunner::class)
class EnrollmentDataTest {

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
}
