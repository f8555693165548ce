package unnamed

import android.app.Application
import android.content.Context
import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.useragreement.domain.model.UserAgreement

/**
 * The user agreement store that the agreement screen and CommandUserAgreement rest on: the agreement file
 * written from the command's stream, id and notify flag kept in the settings, changes observed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserAgreementStoreTest {

    @Test
    fun agreementIsStoredReadObservedAndCleared() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = context.getSharedPreferences("user_agreement", Context.MODE_PRIVATE)
        // the settings as DirectBootModule builds them: PreferenceStoreFactory over the preferences
        val settings = PreferenceStoreFactory.INSTANCE(prefs)
        val factory = object : DirectBootAwareLazyFactory<UserAgreementSettings> {
            override fun getBeforeUnlock() = settings
            override fun getAfterUnlock() = settings
            override fun get() = settings
        }
        val repository: UserAgreementRepository = UserAgreementStore(factory, context.filesDir)
        val changes = repository.observeChanges().test()

        assertNull(repository.get())

        // the command hands over the agreement text as a stream, then its id
        val text = "Terms of use\nSecond line"
        assertEquals(text.toByteArray().size.toLong(), repository.writeStream(ByteArrayInputStream(text.toByteArray())))
        repository.save(UserAgreement(true, "agreement-1"))
        assertEquals(text, repository.getFile().readText())
        assertEquals(UserAgreement(true, "agreement-1"), repository.get())
        assertFalse(repository.get()!!.isEnroll())

        // a second agreement replaces the first; the user has seen it
        repository.writeText("New terms")
        repository.save(UserAgreement(false, UserAgreement.ENROLL_ID))
        assertEquals("New terms", repository.getFile().readText())
        assertEquals(UserAgreement(false, UserAgreement.ENROLL_ID), repository.get())
        assertTrue(repository.get()!!.isEnroll())
        changes.assertValueCount(2)

        // an id without its notify flag (a half-written record) is no agreement
        repository.clear()
        settings.put("id", "agreement-2")
        assertNull(repository.get())
        assertFalse(repository.getFile().exists())
    }
}
