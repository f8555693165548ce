package ru.nortezo.mcc.policies

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.net.wifi.WifiManager
import android.os.UserManager
import com.google.gson.JsonParser
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import mdmserver.ManagementHttpServer
import mdmserver.ManagementServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.agentConnection
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.commands.CommandFactory.SYNCHRONIZE
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.noMtlsCertificate
import ru.nortezo.mcc.noTrustedCas
import ru.nortezo.mcc.screenlock.ownedDeviceReadyForKiosk
import unnamed.AssignableQueueServiceListener
import unnamed.Injector
import unnamed.MobileDataSupervisor
import unnamed.MobileDataSupervisorFactory
import unnamed.SocketServerConnection
import unnamed.WifiTrustedNetworksSupervisor
import unnamed.WifiNetworksSupervisorFactory

/**
 * The owner and Knox restrictions, network restrictions, date/time and shortcut profiles through the synchronisation with the
 * stand-in server: the queue applies them through the policy engine of the app's graph
 * (PolicyApplicatorFactoryImpl over the restriction tables); the organisation name sent as a number
 * is refused and reported to the server (event 67); both profiles taken away lift their restrictions.
 * The mobile-data and Wi-Fi networks supervisors (other parts) are recorded here.
 */
@RunWith(RobolectricTestRunner::class)
class RestrictionsSyncTest {

    private lateinit var connection: SocketServerConnection
    private lateinit var server: ManagementServer
    private lateinit var http: ManagementHttpServer
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val assignables get() = Injector.assignablesComponent
    private val queueService by lazy { AssignableQueueServiceListener(assignables.getAssignableQueue()) }
    private val io = Executors.newSingleThreadExecutor()
    private val calls = mutableListOf<String>()

    @Before
    fun connect() {
        server = ManagementServer.tls()
        http = ManagementHttpServer.tls()
        Injector.configurationComponent.getMonitorConfigRepository().mtlsCertificateFingerprint = "device-mtls"
        http.activeCertificates(listOf("device-mtls"))
        Injector.trustedCaCertificatesUseCase = noTrustedCas
        Injector.mtlsCertificateProvider = noMtlsCertificate
        Injector.mobileDataSupervisorFactory = object : MobileDataSupervisorFactory {
            override fun resolveApi(apiResolutionStrategy: FrameworkApiResolutionStrategy) = object : MobileDataSupervisor {
                override fun applyMobileDataRestriction() { calls += "mobile apply" }
                override fun startEnforcement() { calls += "mobile start" }
                override fun stopEnforcement() { calls += "mobile stop" }
            }
        }
        Injector.wifiNetworksSupervisorFactory = object : WifiNetworksSupervisorFactory {
            override fun createWifiNetworksSupervisor(apiResolutionStrategy: FrameworkApiResolutionStrategy) = object : WifiTrustedNetworksSupervisor {
                override fun applyRestrictions() { calls += "wifi apply" }
                override fun startEnforcement() { calls += "wifi start" }
                override fun stopEnforcement() { calls += "wifi stop" }
                override fun allowUntrustedNetworks() { calls += "wifi allow" }
            }
        }
        Injector.eventsComponent.universalEventQueue.start()
        connection = agentConnection(context, server)
        connection.onServiceCreate(context)
        queueService.onServiceCreate(context)
        assertNotNull("the agent connected", server.await(ManagementServer.CONNECT, false, 10_000))
    }

    @After
    fun stop() {
        Injector.eventsComponent.universalEventQueue.shutdown()
        queueService.onServiceDestroy(context)
        connection.onServiceDestroy(context)
        server.close()
        http.close()
        io.shutdown()
    }

    private fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue(what, System.currentTimeMillis() < deadline)
            Thread.sleep(100)
        }
    }

    private fun sync(id: Long, aeks: List<Int>) {
        server.send(SYNCHRONIZE, id, "127.0.0.1:${http.url.substringAfterLast(':').trimEnd('/')}\u001f${http.certificatePem}".toByteArray())
        await("ack of $id") { server.received().any { it.ack && it.id == id } }
        val sources = assignables.getSourceHolderRepositoryFactory().get()
        await("applied $aeks") {
            val all = io.submit(Callable { sources.getAll() }).get()
            all.flatMap { h -> h.assignables.map { it.aek } }.sorted() == aeks && all.all { it.status == AssignableHolderStatus.APPLY_SUCCESS }
        }
    }

    private fun restricted(name: String) = context.getSystemService(UserManager::class.java)!!.hasUserRestriction(name)

    private fun policyErrors() = http.requests().filter { it.path == "/api/v1/events" }
        .flatMap { JsonParser.parseString(it.bodyText()).asJsonArray }.map { it.asJsonObject["event"].asJsonObject }
        .filter { it["event_code"].asInt == 67 }.map { it["policy_name"].asString }

    @Test
    fun restrictionProfilesAreAppliedAndLifted() {
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        val admin = AdminReceiver.getAdminComponent(context)
        shadowOf(dpm).setDeviceOwner(admin)
        http.assign(1, 51, 851, """{"profileType":"android.mobiledevice.access","policies":[{"id":"DISALLOW_CONFIG_WIFI","value":true},
            {"id":"DISALLOW_ADJUST_VOLUME","value":true},{"id":"setOrganizationName","value":42}]}""")
        http.assign(1, 52, 852, """{"profileType":"mobiledevice.networkconnection","policies":[{"id":"mobileData","value":true},
            {"id":"untrustedNetworks","value":true},{"id":"wifiState","value":"alwaysOff"}]}""")
        sync(71, listOf(851, 852))
        assertTrue(restricted(UserManager.DISALLOW_CONFIG_WIFI))
        assertTrue(restricted(UserManager.DISALLOW_ADJUST_VOLUME))
        // the Wi-Fi state is set and locked in the supervisor's own coroutine, after the profile is applied
        await("Wi-Fi off and locked") {
            !context.getSystemService(WifiManager::class.java)!!.isWifiEnabled && restricted(UserManager.DISALLOW_CHANGE_WIFI_STATE)
        }
        assertTrue(calls.toString(), calls.containsAll(listOf("mobile start", "wifi allow")))
        await("the refused organisation name reported") { policyErrors() == listOf("setOrganizationName") }

        http.assign(1, 51, 851, null)
        http.assign(1, 52, 852, null)
        sync(72, emptyList())
        assertFalse(restricted(UserManager.DISALLOW_CONFIG_WIFI))
        assertFalse(restricted(UserManager.DISALLOW_ADJUST_VOLUME))
        assertFalse(restricted(UserManager.DISALLOW_CHANGE_WIFI_STATE))
        assertTrue(calls.toString(), "mobile stop" in calls)
    }

    /** The date and time profile through the owner's API; a time format given as text refused and reported. */
    @Test
    fun dateTimeProfileIsAppliedAndRemoved() {
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        val admin = AdminReceiver.getAdminComponent(context)
        shadowOf(dpm).setDeviceOwner(admin)
        http.assign(1, 53, 853, """{"profileType":"knox.mobiledevice.datetime","policies":[{"id":"automaticTime","value":false},
            {"id":"timeChange","value":false},{"id":"timeZone","value":"Asia/Tokyo"},{"id":"timeFormat24","value":"yes"}]}""")
        sync(73, listOf(853))
        assertFalse(dpm.getAutoTimeEnabled(admin))
        assertTrue(dpm.autoTimeRequired)
        await("the refused time format reported") { policyErrors() == listOf("timeFormat24") }

        http.assign(1, 53, 853, null)
        sync(74, emptyList())
        assertTrue(dpm.getAutoTimeEnabled(admin))
        assertFalse(dpm.autoTimeRequired)
    }

    private fun shortcut(label: String, url: String) = """{"profileType":"android.mobiledevice.shortcut","policies":[
        {"id":"label","value":"$label"},{"id":"url","value":"$url"}]}"""

    /** The shortcuts: two stored for the launcher (an address without a scheme gets http://), one taken away. */
    @Test
    fun shortcutsAreStoredAndRemoved() {
        http.assign(1, 54, 854, shortcut("Portal", "https://portal.corp"))
        http.assign(1, 55, 855, shortcut("Wiki", "wiki.corp"))
        sync(75, listOf(854, 855))
        assertEquals(mapOf("854" to "https://portal.corp", "855" to "http://wiki.corp"),
            Injector.shortcutRepository.getShortcuts().mapValues { it.value.url })

        http.assign(1, 55, 855, null)
        sync(76, listOf(854))
        assertEquals(setOf("854"), Injector.shortcutRepository.getShortcuts().keys)
    }

    /** The Knox device restrictions (PREFER_KNOX): the stand-in has no licence, so Knox refuses them. */
    @Test
    fun knoxRestrictionsProfileIsRefused() {
        http.assign(1, 56, 856, """{"profileType":"knox.mobiledevice.access","policies":[{"id":"setRoamingData","value":false},
            {"id":"setUsbMediaPlayerAvailability","value":false}]}""")
        server.send(SYNCHRONIZE, 77, "127.0.0.1:${http.url.substringAfterLast(':').trimEnd('/')}\u001f${http.certificatePem}".toByteArray())
        await("ack of 77") { server.received().any { it.ack && it.id == 77L } }
        // each policy's refusal reaches the server as a policy install error (67) with Knox's message
        await("the refused policies reported") { policyErrors().sorted() == listOf("setRoamingData", "setUsbMediaPlayerAvailability") }
        assertTrue(http.requests().filter { it.path == "/api/v1/events" }.flatMap { JsonParser.parseString(it.bodyText()).asJsonArray }
            .map { it.asJsonObject["event"].asJsonObject }.filter { it["event_code"].asInt == 67 }
            .all { it["error_details"].asString == "No active Knox licence: the call is refused" })
    }

    /**
     * The password policies and kiosk profiles on a device owner (their preconditions: every password holder; the
     * kiosk for a device owner, set-up wizard finished): the screen timeout set, the history length given as text reported, the kiosk
     * screen lock in force, then lifted when taken away.
     */
    @Test
    fun passwordAndKioskProfilesAreApplied() {
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        val admin = AdminReceiver.getAdminComponent(context)
        ownedDeviceReadyForKiosk(RuntimeEnvironment.getApplication())
        shadowOf(dpm).setActivePasswordSufficient(true)
        http.assign(1, 57, 857, """{"profileType":"android.mobiledevice.passwordpolicy","policies":[{"id":"setMaximumTimeToLock","value":5},
            {"id":"setPasswordHistoryLength","value":"three"}]}""")
        http.assign(1, 58, 858, """{"profileType":"android.mobiledevice.kiosk.v2","policies":[
            {"id":"launchableApplications","value":["com.android.chrome","com.android.camera"]}]}""")
        val kiosk = Injector.screenLockComponent.getCheckIsKioskScreenLockActiveUseCase()
        sync(79, listOf(857, 858))
        assertEquals(300_000L, dpm.getMaximumTimeToLock(admin))
        await("the refused history length reported") { policyErrors() == listOf("setPasswordHistoryLength") }
        assertTrue("${Injector.screenLockComponent.getScreenLockConfigRepository().currentConfig} ${policyErrors()}", kiosk())

        http.assign(1, 58, 858, null)
        sync(80, listOf(857))
        assertFalse(kiosk())
    }
}
