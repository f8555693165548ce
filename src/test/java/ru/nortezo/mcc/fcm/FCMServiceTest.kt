package ru.nortezo.mcc.fcm

import com.google.firebase.messaging.RemoteMessage
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.events.domain.model.EventFcmTokenChanged
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.fcm.framework.service.FCMService
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import unnamed.Injector

/** A new FCM token is uploaded and stored (a repeated one once); a pushed command runs, a message of another type does not. */
@RunWith(RobolectricTestRunner::class)
class FCMServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val sent = mutableListOf<UniversalEvent>()

    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    /** Firebase calls the service's callbacks on its own worker thread. */
    private fun FCMService.deliver(block: FCMService.() -> Unit) = thread { block() }.join()

    private fun startService(): FCMService {
        // the service subscribes on the io scheduler: here at once, so no early callback is dropped
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        Injector.sendUniversalEventUseCase = object : SendUniversalEventUseCase {
            override fun execute(event: UniversalEvent, destination: ServerType) { sent += event }
        }
        return Robolectric.buildService(FCMService::class.java).create().get()
    }

    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build()

    @Test
    fun newTokenIsUploadedThenStored() {
        val service = startService()
        // the same token twice (a harmless repeat) is uploaded once; a new one is uploaded too
        listOf("token-1", "token-1", "token-2").forEach { service.deliver { onNewToken(it) } }

        assertEquals(listOf("token-1", "token-2"), sent.map { (it as EventFcmTokenChanged).token })
        // stored after the upload: the repository reads it back from the token's preferences
        assertEquals("token-2", Injector.locationComponent.notificationTokenRepository().getToken(true).blockingGet())
    }

    @Test
    fun commandMessagesRunAndOtherTypesDoNot() {
        val service = startService()
        val connection = """{"serverUrl":"socket.example:5050","certificates":[]}"""
        service.deliver { onMessageReceived(message("type" to "command", "action" to "setServerConnection",
            "serverType" to "ss", "serverConnection" to connection)) }
        var socket = ServerConnection.UNDEFINED
        thread { socket = Injector.configurationComponent.deviceComponent.getConfig().connection ?: socket }.join()
        assertEquals("socket.example", socket.host)
        assertEquals(5050, socket.port)

        service.deliver { onMessageReceived(message("type" to "command", "action" to "boot")) }
        assertEquals(MonitorService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // a message of another type is not a command: nothing runs, and later commands still do
        service.deliver { onMessageReceived(message("type" to "notice", "action" to "boot")) }
        assertNull(shadowOf(app).nextStartedService)
        service.deliver { onMessageReceived(message("type" to "command", "action" to "boot")) }
        assertEquals(MonitorService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
