package ru.nortezo.mcc.developermenu

import ru.nortezo.mcc.HostKeyStores
import com.google.gson.JsonParser
import java.lang.reflect.Proxy
import mdmserver.ManagementHttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.useMdmServer
import unnamed.Injector

/**
 * Events built on the developer screen go through the app's universal event queue (stored,
 * then sent in a batch by its MDM sink, MdmRequestRepositoryImpl) to the MDM server's events endpoint; a code the screen does not map sends nothing.
 */
@RunWith(RobolectricTestRunner::class)
class SendEventActivityTest {

    @Test
    fun twoEventsReachTheServerAndAnUnknownCodeIsSkipped() {
        // The device CA store (AndroidCAStore) the graph reads its trusted CAs from.
        HostKeyStores.install()
        ManagementHttpServer().use { server ->
            useMdmServer(server)
            Injector.certificateParser = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CertificateParser::class.java)) { _, method, _ ->
                throw AssertionError(method.name)
            } as CertificateParser
            // Earlier tests' kiosk menus can leave a computation thread blocked (their config update waits on a screen
            // that is gone); the queue's pause between passes must not land on it: fresh schedulers.
            Schedulers.shutdown()
            Schedulers.start()
            // The monitor service starts the queue.
            val queue = Injector.eventsComponent.universalEventQueue
            queue.start()
            try {
                val activity = Robolectric.buildActivity(SendEventActivity::class.java).setup().get()
                fun press(code: String, value: String, text: String, id: String) {
                    with(activity.binding) {
                        valueInput.setText(code)
                        value1Input.setText(value)
                        stringInput.setText(text)
                        stringInput2.setText(id)
                        activity.sendEventPressed(root)
                    }
                }
                press("74", "201", "invalid licence", "")
                press("2", "", "", "")
                press("95", "5", "not installed", "com.example.kiosk")

                fun sent() = server.requests().filter { it.path == "/api/v1/events" }
                    .flatMap { JsonParser.parseString(it.bodyText()).asJsonArray }
                // the queue sends a batch per pass, ten seconds apart
                val deadline = System.currentTimeMillis() + 45_000
                while (sent().size < 2) {
                    assertTrue("events sent", System.currentTimeMillis() < deadline)
                    Thread.sleep(50)
                }
                Thread.sleep(500)
                val events = sent().map { it.asJsonObject["event"].asJsonObject }
                assertEquals(listOf(74, 95), events.map { it["event_code"].asInt })
                assertEquals("invalid licence", events[0]["error_details"].asString)
                assertEquals("com.example.kiosk", events[1]["app_uid"].asString)
                assertEquals(5, events[1]["error_code"].asInt)
                assertEquals("12", server.requests().first { it.path == "/api/v1/events" }.headers["x-mcc-id"])
            } finally {
                queue.shutdown()
            }
        }
    }
}
