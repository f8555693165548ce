package ru.nortezo.mcc.knoxcontainer

import android.app.NotificationManager
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.samsung.android.knox.container.KnoxContainerManager
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import ru.nortezo.mcc.R
import unnamed.ContainerPreferences
import unnamed.Injector

/**
 * The container creation the monitor config applicator runs (CreateContainerUseCaseImpl in the
 * Knox container component): the container is created on the stand-in, its status broadcast
 * completes the request and the "created" notice is shown; a second request finds the container
 * and creates none.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class CreateContainerTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun create() =
        GlobalScope.async(Dispatchers.Unconfined) { Injector.getKnoxContainerComponent().getCreateContainerUseCase().createContainer() }

    @After
    fun removeContainer() = KnoxContainerManager.getContainers().forEach { KnoxContainerManager.removeContainer(it) }

    @Test
    fun containerCreatedOnce() {
        ShadowSystemProperties.override("ro.boot.warranty_bit", "0")
        val first = create()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(first.isCompleted)
        val containerId = KnoxContainerManager.getContainers().single()
        assertEquals(containerId, ContainerPreferences.containerId.get())
        val notices = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notices.any { it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)?.toString() == context.getString(R.string.notification_container_created) })

        val second = create()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(second.isCompleted)
        assertEquals(listOf(containerId), KnoxContainerManager.getContainers())
    }
}
