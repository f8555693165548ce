package ru.nortezo.mcc.developermenu

import com.google.gson.JsonParser
import mdmserver.ManagementHttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.nortezo.mcc.events.domain.model.ExtendedUniversalEvent
import ru.nortezo.mcc.mdm.data.httpapi.EventApi
import unnamed.HttpClientSettings
import unnamed.Injector
import unnamed.OkHttpClientFactory
import unnamed.RetrofitApiFactory
import unnamed.UniversalEventDataSource

/**
 * J37: events built on the developer screen go through the app's universal event queue (stored,
 * then sent in a batch) to the MDM server's events endpoint; a code the screen does not map sends nothing.
 */
@RunWith(RobolectricTestRunner::class)
class SendEventActivityTest {

    @Test
    fun twoEventsReachTheServerAndAnUnknownCodeIsSkipped() {
        ManagementHttpServer().use { server ->
            Injector.configurationComponent.getMonitorConfigRepository().kitId = 12
            // The MDM sink the network part is to set (MdmRequestRepositoryImpl is not in the build):
            // the agent's EventApi through its Retrofit factory, with the kit id header, as the sink sends it.
            val api = RetrofitApiFactory(object : OkHttpClientFactory {
                override fun create(settings: HttpClientSettings) = throw AssertionError("no TLS client expected")
            }).createApi(EventApi::class, server.url)
            Injector.mdmEventDataSource = object : UniversalEventDataSource {
                override suspend fun send(events: List<ExtendedUniversalEvent>) {
                    check(api.postEvents(Injector.configurationComponent.getMonitorConfigRepository().kitId, events).execute().isSuccessful)
                }
            }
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
                val deadline = System.currentTimeMillis() + 25_000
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
