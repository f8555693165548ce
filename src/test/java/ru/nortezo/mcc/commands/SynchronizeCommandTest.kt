package ru.nortezo.mcc.commands

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.os.Looper
import java.io.File
import com.google.gson.JsonParser
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.util.Date
import android.app.KeyguardManager
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import mdmserver.ManagementHttpServer
import mdmserver.ManagementServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.agentConnection
import ru.nortezo.mcc.apn.ShadowOverrideApnDevicePolicyManager
import ru.nortezo.mcc.awaitAck
import ru.nortezo.mcc.commands.CommandFactory.SYNCHRONIZE
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.location.domain.model.LocationConfiguration
import ru.nortezo.mcc.location.domain.model.LocationProvider
import ru.nortezo.mcc.location.domain.model.LocationQuality
import ru.nortezo.mcc.location.domain.model.LocationUpdateSettings
import ru.nortezo.mcc.noMtlsCertificate
import ru.nortezo.mcc.noTrustedCas
import ru.nortezo.mcc.wifi.domain.model.WifiMacRandomizationSetting
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import unnamed.AssignableQueueServiceListener
import unnamed.Injector
import unnamed.SocketServerConnection
import unnamed.sha256

/**
 * Synchronisation through the agent's connection to the stand-in server: CommandSynchronize points the agent
 * at the MDM server its payload names (HTTPS, the server's certificate), fetches the references,
 * the assignables and the substitutions, stores the holders and the queue applies them (Knox
 * Exchange accounts in the container, the corporate APN through the device owner's API). The second synchronisation fetches only the new assignable
 * (the others compare equal by checksum) and removes the ones taken away; its payload names no URL,
 * which the command skips, keeping the MDM server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOverrideApnDevicePolicyManager::class])
class SynchronizeCommandTest {

    private lateinit var connection: SocketServerConnection
    private lateinit var server: ManagementServer
    private lateinit var http: ManagementHttpServer
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val assignables get() = Injector.assignablesComponent
    private val queueService by lazy { AssignableQueueServiceListener(assignables.getAssignableQueue()) }
    private val io = Executors.newSingleThreadExecutor()
    private val events get() = Injector.eventsComponent.universalEventQueue

    private fun <T> onIo(block: () -> T): T = io.submit(Callable(block)).get()

    @Before
    fun connect() {
        server = ManagementServer.tls()
        http = ManagementHttpServer.tls()
        // the device's mTLS certificate is one the server still lists: nothing to renew
        Injector.configurationComponent.getMonitorConfigRepository().mtlsCertificateFingerprint = "device-mtls"
        http.activeCertificates(listOf("device-mtls"))
        Injector.trustedCaCertificatesUseCase = noTrustedCas
        Injector.mtlsCertificateProvider = noMtlsCertificate
        // the monitor service starts the event queue (the device info report and the inventory parts go through it)
        events.start()
        connection = agentConnection(context, server)
        connection.onServiceCreate(context)
        queueService.onServiceCreate(context)
        assertNotNull("the agent connected", server.await(ManagementServer.CONNECT, false, 10_000))
    }

    @After
    fun stop() {
        events.shutdown()
        queueService.onServiceDestroy(context)
        connection.onServiceDestroy(context)
        server.close()
        http.close()
        io.shutdown()
    }

    /** The device info events the server received, part number to data, once [expected] have all come. */
    private fun awaitDeviceInfoParts(expected: List<Int>): Map<Int, com.google.gson.JsonObject> {
        val deadline = System.currentTimeMillis() + 40_000
        while (true) {
            val parts = http.requests().filter { it.path == "/api/v1/events" }
                .flatMap { JsonParser.parseString(it.bodyText()).asJsonArray }
                .map { it.asJsonObject["event"].asJsonObject }
                .filter { it["event_code"].asInt == 105 }
                .associate { it["part"].asInt to it["data"].asJsonObject }
            if (parts.keys.containsAll(expected)) return parts
            assertTrue("device info parts: $parts", System.currentTimeMillis() < deadline)
            Thread.sleep(100)
        }
    }

    private fun awaitApplied(aeks: List<Int>) {
        val sources = assignables.getSourceHolderRepositoryFactory().get()
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            val all = onIo { sources.getAll() }
            if (all.flatMap { h -> h.assignables.map { it.aek } }.sorted() == aeks && all.all { it.status == AssignableHolderStatus.APPLY_SUCCESS }) return
            assertTrue("holders: ${all.map { "${it.assignables.map { a -> a.aek }} ${it.status}" }}", System.currentTimeMillis() < deadline)
            Thread.sleep(100)
        }
    }

    /** The profile install errors (64) the server received: aek to error code. */
    private fun profileErrors() = http.requests().filter { it.path == "/api/v1/events" }.flatMap { JsonParser.parseString(it.bodyText()).asJsonArray }
        .map { it.asJsonObject["event"].asJsonObject }.filter { it["event_code"].asInt == 64 }
        .map { it["profile"].asJsonObject["aek"].asInt to it["error_code"].asInt }

    /** Waits until [aek]'s holder is stored with [status]. */
    private fun awaitStatus(aek: Int, status: AssignableHolderStatus) {
        val sources = assignables.getSourceHolderRepositoryFactory().get()
        val deadline = System.currentTimeMillis() + 30_000
        while (onIo { sources.getAll() }.none { h -> h.assignables.any { it.aek == aek } && h.status == status }) {
            assertTrue("$aek $status: ${onIo { sources.getAll() }.map { "${it.assignables.map { a -> a.aek }} ${it.status}" }}", System.currentTimeMillis() < deadline)
            Thread.sleep(100)
        }
    }

    /** Waits until the server received a profile install error (64) for each of [aeks]. */
    private fun awaitProfileErrors(aeks: Set<Int>) {
        val deadline = System.currentTimeMillis() + 40_000
        while (!profileErrors().map { it.first }.containsAll(aeks)) {
            assertTrue("install errors ${profileErrors()}", System.currentTimeMillis() < deadline)
            Thread.sleep(100)
        }
    }

    private fun exchange(user: String) = """{"profileType":"knox.container.eas.account","policies":[
        {"id":"emailAddress","value":"$user@corp.example"},{"id":"serverAddress","value":"mail.corp.example"},
        {"id":"easUser","value":"$user"},{"id":"easDomain","value":"CORP"}]}"""

    private val corpApn = """{"profileType":"com.samsung.android.knox.net.apn","policies":[{"id":"apn","value":"internet.corp"},
        {"id":"name","value":"Corp"},{"id":"type","value":["default","mms"]},{"id":"mcc","value":"250"},{"id":"mnc","value":"01"}]}"""

    private val dpm get() = context.getSystemService(DevicePolicyManager::class.java)!!

    private fun apns() = Shadow.extract<ShadowOverrideApnDevicePolicyManager>(dpm).apns.values.map { it.apnName }

    private fun profilePaths() = http.requests().map { it.path }.filter { it.startsWith("/api/v2/profiles/") }

    @Test
    fun synchronisesTheAssignablesTheServerAssigns() {
        shadowOf(dpm).setDeviceOwner(AdminReceiver.getAdminComponent(context))
        http.assign(1, 11, 801, exchange("anna"))
        http.assign(1, 12, 802, exchange("boris"))
        http.assign(1, 13, 803, exchange("{{ user }}"))
        http.assign(1, 15, 805, corpApn)
        http.substitute("user", "vera")
        server.send(SYNCHRONIZE, 90, "127.0.0.1:${http.url.substringAfterLast(':').trimEnd('/')}\u001f${http.certificatePem}".toByteArray())
        assertEquals(0, server.awaitAck(90).error)
        // the APN through the owner; the Exchange accounts need a Knox container, which Knox (no licence) never makes:
        // they stay pending
        awaitStatus(805, AssignableHolderStatus.APPLY_SUCCESS)
        assertEquals(listOf("internet.corp"), apns())
        listOf(801, 802, 803).forEach { awaitStatus(it, AssignableHolderStatus.PENDING_APPLY) }
        assertEquals(listOf("/api/v2/profiles/11", "/api/v2/profiles/12", "/api/v2/profiles/13", "/api/v2/profiles/15"), profilePaths().sorted())
        assertTrue(http.requests().all { it.headers["x-mcc-id"] == "7" })
        // the device info report (part 1) and the seven inventory parts reach the server as device info events (105)
        val parts = awaitDeviceInfoParts((1..8).toList())
        val info = parts.getValue(1)
        assertEquals("Android", info["Platform"].asString)
        assertEquals("8.3.0.5", info["MonitorVersion"].asString)
        assertTrue("device owner", info["DOPrivilege"].asBoolean)
        // no address on the host: sent as null, not as an empty string
        assertTrue(info["IP"].isJsonNull)
        // no password policy applied: the passcode's compliance is not checked
        assertTrue(parts.getValue(2)["PasscodeCompliantWithProfiles"].isJsonNull)
        assertEquals(false, parts.getValue(7)["KioskMode"].asBoolean)
        assertNotNull(Injector.monitorInfoComponent.provisioningStateProvider.get().lastSynchronizationTime)

        http.assign(1, 15, 805, null)
        server.send(SYNCHRONIZE, 91, "\u001fno url: the rest is skipped".toByteArray())
        assertEquals(0, server.awaitAck(91).error)
        val deadline = System.currentTimeMillis() + 30_000
        while (apns().isNotEmpty()) { assertTrue(System.currentTimeMillis() < deadline); Thread.sleep(100) }
        assertEquals("nothing new is fetched", 4, profilePaths().size)
        assertEquals(http.url, onIo { Injector.configurationComponent.getDisplayComponent().getConfig()!!.connection!!.serverUrl })
    }

    private fun wifi(ssid: String, extra: String) = """{"profileType":"mobiledevice.wifi","policies":[{"id":"ssid","value":"$ssid"},
        {"id":"securityTypeSafePhone","value":"Personal"},{"id":"hiddenNetwork","value":false}$extra]}"""

    /**
     * Wi-Fi profiles (WifiProfileApplicator through the assignable component): two personal networks are
     * configured by the device owner and stored as the admin's; the second's unknown MAC randomization
     * setting falls back to the default; a profile taken away removes its network.
     */
    @Test
    fun synchronisesWifiProfiles() {
        shadowOf(dpm).setDeviceOwner(AdminReceiver.getAdminComponent(context))
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        http.assign(1, 41, 841, wifi("Office", """,{"id":"userPasswordPersonal","value":"office-pass"}"""))
        http.assign(1, 42, 842, wifi("Depot", """,{"id":"userPasswordPersonal","value":"depot-pass"},{"id":"macRandomizationSetting","value":"SOMETIMES"}"""))
        server.send(SYNCHRONIZE, 97, "127.0.0.1:${http.url.substringAfterLast(':').trimEnd('/')}\u001f${http.certificatePem}".toByteArray())
        assertEquals(0, server.awaitAck(97).error)
        awaitApplied(listOf(841, 842))
        val wifiManager = context.getSystemService(android.net.wifi.WifiManager::class.java)!!
        assertEquals(listOf("\"Depot\"", "\"Office\""), wifiManager.configuredNetworks.map { it.SSID }.sorted())
        assertEquals(listOf("\"depot-pass\"", "\"office-pass\""), wifiManager.configuredNetworks.sortedBy { it.SSID }.map { it.preSharedKey })
        val stored = onIo { Injector.wifiNetworksRepository.getAll() }.map { it as WifiNetwork.Personal }.sortedBy { it.ssid }
        assertEquals(listOf("Depot", "Office"), stored.map { it.ssid })
        assertEquals(WifiMacRandomizationSetting.RANDOMIZATION_DEFAULT, stored[0].macRandomizationSetting)

        http.assign(1, 42, 842, null)
        server.send(SYNCHRONIZE, 98, "\u001f".toByteArray())
        assertEquals(0, server.awaitAck(98).error)
        awaitApplied(listOf(841))
        assertEquals(listOf("\"Office\""), wifiManager.configuredNetworks.map { it.SSID })
        assertEquals(listOf("Office"), onIo { Injector.wifiNetworksRepository.getAll() }.map { (it as WifiNetwork.Personal).ssid })
    }

    /**
     * The same on a Knox device without an owner (the resolver's Knox slot, KnoxWifiConfigurationSupervisor): Knox
     * refuses its Wi-Fi policy (no licence), so each profile is reported as an install error and stays pending.
     */
    @Test
    fun wifiProfilesRefusedByKnox() {
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        http.assign(1, 43, 843, wifi("Store", """,{"id":"userPasswordPersonal","value":"store-pass"}"""))
        http.assign(1, 44, 844, wifi("Yard", """,{"id":"userPasswordPersonal","value":"yard-pass"}"""))
        server.send(SYNCHRONIZE, 95, "127.0.0.1:${http.url.substringAfterLast(':').trimEnd('/')}\u001f${http.certificatePem}".toByteArray())
        assertEquals(0, server.awaitAck(95).error)
        awaitProfileErrors(setOf(843, 844))
        listOf(843, 844).forEach { awaitStatus(it, AssignableHolderStatus.PENDING_APPLY) }
        assertEquals(emptyList<String>(), context.getSystemService(android.net.wifi.WifiManager::class.java)!!.configuredNetworks.map { it.SSID })
    }

    /**
     * The deprecated Knox and owner kiosk profiles pass the preconditions table (ErrorFilter.KNOX_KIOSK,
     * StateDbHelpers.OWNER_KIOSK) and reach their applicator, which refuses them: an install error (64) each.
     */
    @Test
    fun refusesDeprecatedKioskProfilesWithAnInstallError() {
        http.assign(1, 51, 851, """{"profileType":"knox.mobiledevice.kiosk","policies":[]}""")
        http.assign(1, 52, 852, """{"profileType":"android.mobiledevice.kiosk","policies":[]}""")
        server.send(SYNCHRONIZE, 99, "127.0.0.1:${http.url.substringAfterLast(':').trimEnd('/')}\u001f${http.certificatePem}".toByteArray())
        assertEquals(0, server.awaitAck(99).error)
        val deadline = System.currentTimeMillis() + 30_000
        while (http.requests().filter { it.path == "/api/v1/events" }.flatMap { JsonParser.parseString(it.bodyText()).asJsonArray }
                .map { it.asJsonObject["event"].asJsonObject }.filter { it["event_code"].asInt == 64 }
                .map { it["profile"].asJsonObject["aek"].asInt }.toSet() != setOf(851, 852)) {
            assertTrue("install error events", System.currentTimeMillis() < deadline)
            Thread.sleep(100)
        }
    }

    private fun appRule(app: String, apkId: Int, policy: String = """{"id":"mustBeEnabled","value":0}""") = """{"appRuleType":"CORPORATE","deployLocation":"DEVICE","uid":"$app","policies":[
        {"id":"versionName","value":"1.0"},{"id":"versionCode","value":1},{"id":"apkId","value":$apkId},$policy,{"id":"removeOnControlOff","value":0}]}"""

    /**
     * App rules (type 3) for the device on a device owner pass their precondition (AssignableHolderFilter2: a device
     * rule where the agent is not in the work profile, as PendingCorporateRuleFinder reads it) and hide their apps.
     */
    @Test
    fun synchronisesDeviceAppRulesOnADeviceOwner() {
        val admin = AdminReceiver.getAdminComponent(context)
        shadowOf(dpm).setActiveAdmin(admin)
        shadowOf(dpm).setDeviceOwner(admin)
        val apps = listOf("com.example.maps", "com.example.game")
        apps.forEach { app ->
            shadowOf(context.packageManager).installPackage(android.content.pm.PackageInfo().apply {
                packageName = app
                applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = app; enabled = true; flags = android.content.pm.ApplicationInfo.FLAG_INSTALLED }
            })
        }
        http.assign(3, 71, 871, appRule(apps[0], 41))
        http.assign(3, 72, 872, appRule(apps[1], 42))
        server.send(SYNCHRONIZE, 102, "127.0.0.1:${http.url.substringAfterLast(':').trimEnd('/')}\u001f${http.certificatePem}".toByteArray())
        assertEquals(0, server.awaitAck(102).error)
        awaitApplied(listOf(871, 872))
        assertEquals(listOf(true, true), apps.map { dpm.isApplicationHidden(admin, it) })
    }

    /**
     * App rules whose apps must be installed and are missing: each rule's APK is downloaded from the MDM server and
     * installed silently in an installer session (the package installer's result receiver takes its result); an installed app that must not be
     * installed is removed silently; the mistake, a rule whose APK on the server is another app's, is refused before
     * any session and reported as an app install error (79).
     */
    @Test
    fun synchronisesAppRulesInstallingAndRemovingTheirApps() {
        val admin = AdminReceiver.getAdminComponent(context)
        shadowOf(dpm).setActiveAdmin(admin)
        shadowOf(dpm).setDeviceOwner(admin)
        listOf(61 to "com.example.mail", 62 to "com.example.maps", 63 to "com.example.other").forEach { (apkId, app) ->
            http.file("/api/v2/apks/$apkId", ByteArray(100 + apkId) { it.toByte() })
            val cached = File(context.cacheDir, "${"/api/v2/apks/$apkId".sha256()}.apk")
            shadowOf(context.packageManager).setPackageArchiveInfo(cached.path, PackageInfo().apply { packageName = app })
        }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.game"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.game"; enabled = true; flags = ApplicationInfo.FLAG_INSTALLED }
        })
        val mustBeInstalled = """{"id":"mustBeInstalled","value":1}"""
        http.assign(3, 64, 864, appRule("com.example.game", 64, """{"id":"mustBeInstalled","value":0}"""))
        http.assign(3, 61, 861, appRule("com.example.mail", 61, mustBeInstalled))
        http.assign(3, 62, 862, appRule("com.example.maps", 62, mustBeInstalled))
        http.assign(3, 63, 863, appRule("com.example.chat", 63, mustBeInstalled))
        // taken before the sync: the framework creates the package installer on first use without a lock, so a first use
        // racing the agent's uninstall would give the test another installer than the agent's
        val installer = context.packageManager.packageInstaller
        server.send(SYNCHRONIZE, 103, "127.0.0.1:${http.url.substringAfterLast(':').trimEnd('/')}\u001f${http.certificatePem}".toByteArray())
        assertEquals(0, server.awaitAck(103).error)

        val succeeded = HashSet<Int>()
        fun installErrors() = http.requests().filter { it.path == "/api/v1/events" }.flatMap { JsonParser.parseString(it.bodyText()).asJsonArray }
            .map { it.asJsonObject["event"].asJsonObject }.filter { it["event_code"].asInt == 79 }.map { it["app"].asJsonObject["uid"].asString }
        // the event queue sends every 10 s; a loaded machine needs more than a minute
        val deadline = System.currentTimeMillis() + 120_000
        var removed = false
        while (succeeded.size < 2 || installErrors().size < 3 || !removed) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!removed) shadowOf(installer).getLastUninstalledStatusReceiver("com.example.game")?.let {
                it.sendIntent(context, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS), null, null)
                removed = true
            }
            // each session's result is given once the agent has committed it
            installer.allSessions.filter { it.sessionId !in succeeded }.forEach {
                if (runCatching { shadowOf(installer).setSessionSucceeds(it.sessionId) }.isSuccess) succeeded += it.sessionId
            }
            assertTrue("sessions ${installer.allSessions.map { it.appPackageName }}, errors ${installErrors()}, removed $removed", System.currentTimeMillis() < deadline)
            Thread.sleep(100)
        }
        assertEquals(listOf("com.example.mail", "com.example.maps"), installer.allSessions.map { it.appPackageName }.sorted())
        assertEquals(listOf("/api/v2/apks/61", "/api/v2/apks/62", "/api/v2/apks/63"), http.requests().map { it.path }.filter { it.startsWith("/api/v2/apks/") }.sorted())
        // Robolectric's session answers with no status (-1, pending user action), a failure: on a device owner with Knox
        // the code tries Knox's installApplication next, which Knox refuses (no licence), so both installs are reported
        assertEquals(listOf("com.example.chat", "com.example.mail", "com.example.maps"), installErrors().sorted())
    }

    private fun appConfig(app: String, policies: String) = """{"uid":"$app","deployLocation":"device","policies":[$policies]}"""

    private fun restrictions(app: String) = dpm.getApplicationRestrictions(AdminReceiver.getAdminComponent(context), app)

    /**
     * App configs (type 2 assignables) reach AppConfigApplicator through the assignable component: two
     * apps' managed configurations are set by the device owner; a policy whose object value names no type
     * is dropped when the config is read (the rest applies); an app config taken away is removed.
     */
    @Test
    fun synchronisesAppConfigs() {
        shadowOf(dpm).setDeviceOwner(AdminReceiver.getAdminComponent(context))
        http.assign(2, 21, 821, appConfig("com.example.mail",
            """{"id":"server","value":"mail.example.com"},{"id":"port","value":993},{"id":"limits","value":{"zoom":3}}"""))
        http.assign(2, 22, 822, appConfig("com.example.notes", """{"id":"folders","value":["work","home"]}"""))
        server.send(SYNCHRONIZE, 92, "127.0.0.1:${http.url.substringAfterLast(':').trimEnd('/')}\u001f${http.certificatePem}".toByteArray())
        assertEquals(0, server.awaitAck(92).error)
        awaitApplied(listOf(821, 822))
        val mail = restrictions("com.example.mail")
        assertEquals("mail.example.com", mail.getCharSequence("server").toString())
        assertEquals(993, mail.getInt("port"))
        assertEquals(setOf("server", "port"), mail.keySet())
        assertEquals(listOf("work", "home"), restrictions("com.example.notes").getStringArray("folders")!!.toList())
        assertEquals(listOf("/api/v2/app_configs/21", "/api/v2/app_configs/22"), http.requests().map { it.path }.filter { it.contains("app_configs") }.sorted())

        http.assign(2, 21, 821, null)
        server.send(SYNCHRONIZE, 93, "\u001f".toByteArray())
        assertEquals(0, server.awaitAck(93).error)
        awaitApplied(listOf(822))
        assertTrue(restrictions("com.example.mail").isEmpty)
        assertEquals(2, restrictions("com.example.notes").getStringArray("folders")!!.size)
    }

    private fun ca(name: String): String {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val now = System.currentTimeMillis()
        val x509 = JcaX509CertificateConverter().getCertificate(
            JcaX509v3CertificateBuilder(X500Name("CN=$name"), BigInteger.valueOf(now), Date(now - 60_000), Date(now + 86_400_000), X500Name("CN=$name"), keys.public)
                .build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private))
        )
        // the server sends the PEM text in base64
        val pem = java.util.Base64.getEncoder().encodeToString(Injector.certificateParser.toPemCertificate(x509).certificate.toByteArray())
        return """{"profileType":"mobiledevice.trustedcertificate","policies":[{"id":"certificate","value":{"type":"Certificate","fileFormat":"PEM","certificate":"$pem"}}]}"""
    }

    /**
     * Trusted certificates (no owner here: installed into the Knox keystore): while the device has no
     * password the precondition refuses them, reporting the install error to the server, and they stay
     * pending; once the device is secure the Knox installer, which reads that state from Knox (no licence: refused),
     * refuses them again the same way.
     * A location profile beside them needs no password: applied at once.
     */
    @Test
    fun synchronisesTrustedCertificatesOnceTheDeviceIsSecure() {
        http.assign(1, 31, 831, ca("Corp Root CA"))
        http.assign(1, 32, 832, ca("Corp Issuing CA"))
        http.assign(1, 33, 833, """{"profileType":"android.mobiledevice.location","policies":[{"id":"updatesEnabled","value":true},
            {"id":"updateIntervalSeconds","value":30},{"id":"provider","value":"gps"},{"id":"quality","value":"high_accuracy"}]}""")
        server.send(SYNCHRONIZE, 94, "127.0.0.1:${http.url.substringAfterLast(':').trimEnd('/')}\u001f${http.certificatePem}".toByteArray())
        assertEquals(0, server.awaitAck(94).error)
        val deadline = System.currentTimeMillis() + 30_000
        // the precondition's refusal reaches the server as a profile install error (64) per certificate
        while (http.requests().filter { it.path == "/api/v1/events" }.flatMap { JsonParser.parseString(it.bodyText()).asJsonArray }
                .map { it.asJsonObject["event"].asJsonObject }.filter { it["event_code"].asInt == 64 && it["error_code"].asInt == -1000000780 }
                .map { it["profile"].asJsonObject["aek"].asInt }.toSet() != setOf(831, 832)) {
            assertTrue("password error events", System.currentTimeMillis() < deadline)
            Thread.sleep(100)
        }

        // once the device is secure: the Knox installer reads the password state from Knox, which refuses (no licence), so
        // they are refused again as without a password, and stay pending
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        server.send(SYNCHRONIZE, 95, "\u001f".toByteArray())
        assertEquals(0, server.awaitAck(95).error)
        awaitStatus(833, AssignableHolderStatus.APPLY_SUCCESS)
        // the location profile's policies (its interval in seconds, no distance) as the stored configuration
        assertEquals(LocationConfiguration(LocationUpdateSettings(30_000, 30_000, 0f, LocationQuality.HIGH_ACCURACY), LocationProvider.GPS, true, false),
            Injector.locationComponent.getStateRepository().observeConfiguration().blockingFirst())
        val end = System.currentTimeMillis() + 40_000
        while (profileErrors().count { it.first in setOf(831, 832) } < 4) {
            assertTrue("install errors ${profileErrors()}", System.currentTimeMillis() < end)
            Thread.sleep(100)
        }
        listOf(831, 832).forEach { awaitStatus(it, AssignableHolderStatus.PENDING_APPLY) }
    }
}
