package ru.nortezo.mcc.commands

import android.content.Context
import android.provider.ContactsContract
import org.robolectric.Robolectric
import ru.nortezo.mcc.HostContacts
import ru.nortezo.mcc.R
import ru.nortezo.mcc.agentConnection
import ru.nortezo.mcc.awaitAck
import ru.nortezo.mcc.commands.CommandFactory.ADDRESS_BOOK
import ru.nortezo.mcc.commands.CommandFactory.INCOMING_MESSAGE
import ru.nortezo.mcc.commands.CommandFactory.WIPE
import ru.nortezo.mcc.grayscreen.domain.model.DialogResult
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.unusedCertificateParser
import unnamed.BackgroundPresenter
import unnamed.GrayScreenPresenter
import unnamed.LifecycleDisableComponent
import unnamed.LifecyclePhaseCaptionProvider
import unnamed.SetMonitorPhaseUseCaseImpl
import unnamed.WipeDeviceInteractorImpl
import unnamed.WorkProfileIntentSupervisor
import ru.nortezo.mcc.telephony.framework.provider.MessagesContract
import ru.nortezo.mcc.events.domain.model.data.LegacyDeviceInfoData
import ru.nortezo.mcc.telephony.domain.model.Roaming
import unnamed.LegacyDeviceInfoPublisher
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import ru.nortezo.mcc.commands.CommandFactory.GET_INSTALLED_APPS
import ru.nortezo.mcc.commands.CommandFactory.START_APP
import ru.nortezo.mcc.commands.CommandFactory.SEND_SMS_WITH_SIM_INFO
import android.app.Activity
import java.time.Duration
import ru.nortezo.mcc.until
import android.telephony.SmsManager
import android.telephony.TelephonyManager
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import ru.nortezo.mcc.telephony.domain.model.TelephonyConfig
import android.app.KeyguardManager
import ru.nortezo.mcc.commands.CommandFactory.BLOCK
import ru.nortezo.mcc.monitorservice.MonitorServiceHost
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import android.app.AlarmManager
import ru.nortezo.mcc.commands.CommandFactory.SET_TIME
import unnamed.AlarmScheduler
import unnamed.DeviceTimeSetter
import unnamed.KnoxSystemTimeSetter
import unnamed.ServiceModule
import unnamed.SetDeviceTimeUseCase
import unnamed.SetDeviceTimeUseCaseImpl
import android.app.admin.DevicePolicyManager
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.commands.CommandFactory.SET_PASSWORD
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.security.data.database.EncryptedDb
import ru.nortezo.mcc.security.data.datasource.EncryptedDataSource
import ru.nortezo.mcc.security.data.datasource.EncryptedDataSourceImpl
import ru.nortezo.mcc.security.domain.encryption.Encryptor
import unnamed.AdminPasswordApi
import unnamed.Base64UtilsImpl
import unnamed.DeviceMonitorInfo
import unnamed.KnoxContainerPasswordApiImpl
import unnamed.KnoxInfoProvider
import unnamed.KnoxResetPasswordManager
import unnamed.PasswordPolicyImpl
import unnamed.StandardPasswordSettingsPolicy
import unnamed.PasswordSettingsPolicyFactory
import unnamed.PasswordTokenStore
import unnamed.ResetPasswordTokenManagerImpl
import unnamed.ResetPasswordUseCase
import unnamed.ResetPasswordUseCaseImpl
import unnamed.ScheduleModule
import java.util.concurrent.Executors
import com.google.gson.JsonParser
import androidx.room.Room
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
import ru.nortezo.mcc.commands.CommandFactory.DATA_PART
import ru.nortezo.mcc.commands.CommandFactory.PARTITIONED
import ru.nortezo.mcc.commands.CommandFactory.SET_CORPORATE_SIMS
import ru.nortezo.mcc.commands.CommandFactory.SET_WORK_SCHEDULE
import ru.nortezo.mcc.commands.command.CommandPing
import ru.nortezo.mcc.commands.command.CommandRegisterPhoneNumber
import ru.nortezo.mcc.commands.command.CommandRegisterUserAgreementStatus
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.events.data.datasource.ExtendedUniversalEventPersistentDataSource
import ru.nortezo.mcc.events.data.room.EventsDb
import ru.nortezo.mcc.events.domain.model.EventScreenLocked
import ru.nortezo.mcc.events.domain.model.EventTimeChanged
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import ru.nortezo.mcc.telephony.domain.model.SimCard
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.workschedule.data.datasource.WorkIntervalDataSourceImpl
import ru.nortezo.mcc.workschedule.data.repository.WorkIntervalRepositoryImpl
import ru.nortezo.mcc.workschedule.domain.model.WorkIntervalNorm
import unnamed.DirectBootLazyFactoryImpl
import unnamed.Injector
import unnamed.SocketServerConnection

/**
 * Connect, asynchronous results, phone number and universal events through the agent's own connection, in the app as it starts (App builds the
 * graph): the socket server address is set through the agent's setting (the configuration
 * component's SetSocketServerConfigUseCase, stored in its server-connection database), the connection
 * is built by SocketServiceFactory through the direct-boot factory, started as the monitor service starts it
 * (onServiceCreate), and connects over TLS to the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectAndAckTest {

    private lateinit var connection: SocketServerConnection
    private lateinit var server: ManagementServer
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        connection.onServiceDestroy(context)
        server.close()
        passwords.close()
    }

    /** Room refuses the main thread: stored settings are written on a worker, as the app does. */
    private fun <T> onWorker(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Before
    fun connect() {
        // Android has a BKS key store provider built in; the JVM host gets it from Bouncy Castle.
        server = ManagementServer.tls()
        // The app (App.onCreate) has built its graph; the agent's socket server setting names the
        // stand-in server. Screen lock, trusted CAs and the mTLS certificate come from other parts: none is set.
        connection = agentConnection(context, server, unusedCertificateParser())
        // the monitor service's container check reads the graph's own password component: built before it is replaced
        Injector.getKnoxContainerComponent().getCheckContainerTask()
        Injector.passwordComponent = passwordComponent()
        Injector.deviceComponent = deviceComponent()
        connection.onServiceCreate(context)
        // the connect reads the config from Room, loads the key stores and shakes hands over TLS: slow under load
        assertNotNull("the agent connected", server.await(ManagementServer.CONNECT, false, 20_000))
    }

    private val base64 = Base64UtilsImpl()
    private val passwords = Room.inMemoryDatabaseBuilder(context, EncryptedDb::class.java).allowMainThreadQueries().build()
    private val tokenStore = PasswordTokenStore(base64, object : DirectBootAwareLazyFactory<EncryptedDataSource> {
        // the keystore-backed encryptor is not in the build (no AndroidKeyStore under Robolectric)
        val source = EncryptedDataSourceImpl(object : Encryptor {
            override fun encrypt(data: String, alias: String?) = data
            override fun decrypt(data: String, alias: String?) = data
        }, passwords.encryptedDataSource)
        override fun getBeforeUnlock() = source
        override fun getAfterUnlock() = source
        override fun get() = source
    })
    private val passwordPolicy by lazy {
        val settings = object : PasswordSettingsPolicyFactory {
            override fun create(apiResolutionStrategy: FrameworkApiResolutionStrategy, isManagedProfile: Boolean) =
                StandardPasswordSettingsPolicy(context, DeviceMonitorInfo(context), isManagedProfile)
        }
        PasswordPolicyImpl(
            context, KnoxInfoProvider(context), ResetPasswordTokenManagerImpl(context), KnoxResetPasswordManager(context),
            AdminPasswordApi(context), KnoxContainerPasswordApiImpl(context), settings
        )
    }

    /** The password part's component: its reset use case on the token store. */
    private fun passwordComponent() = object : ScheduleModule {
        override fun getResetPasswordUseCase(): ResetPasswordUseCase =
            ResetPasswordUseCaseImpl(passwordPolicy, tokenStore, base64, Injector.configurationComponent.monitorSettingsRepository)
        override fun provideCredentialsHolder() = throw AssertionError("no inventory here")
        override fun provideInfoHolder() = throw AssertionError("no inventory here")
    }

    /** The device part's component: the device time as its module (MonitorFactory) builds it. */
    private fun deviceComponent() = object : ServiceModule {
        override fun getRebootDeviceUseCase() = Injector.rebootDeviceUseCase
        override fun getWipeDeviceUseCase() = throw AssertionError("no wipe here")
        override fun getSetDeviceTimeUseCase(): SetDeviceTimeUseCase = SetDeviceTimeUseCaseImpl(
            KnoxSystemTimeSetter(context, KnoxInfoProvider(context)), DeviceTimeSetter(context),
            AlarmScheduler(context.getSystemService(AlarmManager::class.java)!!)
        )
        override fun getDeviceRestrictionPolicy() = throw AssertionError("no policies here")
        override fun getWifiConfigLockdownPolicy() = throw AssertionError("no policies here")
        override fun getMultiUserPolicy() = throw AssertionError("no policies here")
        override fun getForbiddenAppsPolicy() = throw AssertionError("no policies here")
        override fun getRegisterDeviceInfoUseCase() = throw AssertionError("no device info here")
    }

    /** Waits until the stand-in has read [count] PDUs of [code] and the agent's queue is empty. */
    private fun awaitSent(code: Int, count: Int, timeoutMillis: Long = 20_000): List<ManagementServer.Pdu> {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (server.received().count { it.command == code && !it.ack } < count || CommandQueue.size() > 0) {
            assertTrue("sent and acked", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
        return server.received().filter { it.command == code && !it.ack }
    }

    /** Connect PDU with the kit id and network type, then server commands answered with their acks; a reconnect carries the last cached ack. */
    @Test
    fun connectsToItsServerSettingAndAcksTheServersCommands() {
        assertEquals(listOf("7", "CELLULAR"), server.received().first().strings().take(2))
        server.send(CommandPing.ID, 10, ByteArray(0))
        server.send(200, 11, ByteArray(0))
        server.send(201, 0, ByteArray(0))
        server.awaitAck(0)
        val acks = server.received().filter { it.ack }
        assertEquals(listOf(10L, 11L, 0L), acks.map { it.id })
        // ping answered; a code with no command class; id 0 refused by the command's own check
        assertEquals(listOf(0, -1000000003, -1000000016), acks.map { it.error })
        // the agent restarted: its connect carries the ack of the last command with an id (header and data) in the same packet
        server.send(200, 12, ByteArray(0))
        server.awaitAck(12)
        connection.onServiceDestroy(context)
        connection.join()
        connection.onServiceCreate(context)
        until(Duration.ZERO) { server.received().count { it.command == ManagementServer.CONNECT && !it.ack } == 2 }
        val reconnect = server.received().last { it.command == ManagementServer.CONNECT && !it.ack }
        assertEquals(server.received().first().body.size + 32, reconnect.body.size)
        val cached = java.nio.ByteBuffer.wrap(reconnect.body, reconnect.body.size - 32, 32).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        assertEquals(listOf(ManagementServer.MAGIC, 0, (1 shl 31) or (2 shl 16) or 200), List(3) { cached.int })
        assertEquals(12L, cached.long)
    }

    /** Asynchronous results carrying the acks of earlier commands (one with its ack's data) are executed and acked; one whose id is no number, refused. */
    @Test
    fun acksAsynchronousResults() {
        // "<original id>␟<command with version>␟": acks of two earlier phone-number registrations
        val registerPhoneNumberV2 = (2 shl 16) or 48
        server.send(44, 12, "5\u001f$registerPhoneNumberV2\u001f".toByteArray())
        server.send(44, 13, "6\u001f$registerPhoneNumberV2\u001f".toByteArray())
        assertEquals(listOf(0, 0), listOf(server.awaitAck(12).error, server.awaitAck(13).error))
        assertEquals(listOf(12L, 13L), server.received().filter { it.command == 44 && it.ack }.map { it.id })
        server.send(44, 14, "x\u001f$registerPhoneNumberV2\u001f".toByteArray())
        assertEquals(-1000000001, server.awaitAck(14).error)
        // one carrying its ack's data after the two strings: read as the ack's body, the next command read in step
        server.send(44, 15, "7\u001f$registerPhoneNumberV2\u001fack data".toByteArray())
        server.send(44, 16, "8\u001f$registerPhoneNumberV2\u001f".toByteArray())
        assertEquals(listOf(0, 0), listOf(server.awaitAck(15).error, server.awaitAck(16).error))
    }

    /**
     * The telephony component's phone number detection, started as the monitor service starts it: each
     * telephony config change (its 20 s wait on a test clock) registers the SIM's number through the queue at the
     * server; the second finds another SIM in the slot. Sent registrations leave the queue on their acks.
     */
    @Test
    fun registersPhoneNumbersThroughTheQueue() {
        val tm = shadowOf(context.getSystemService(TelephonyManager::class.java)!!)
        tm.setSimState(TelephonyManager.SIM_STATE_READY)
        tm.setNetworkOperator("25001")
        val detection = Injector.telephonyComponent.phoneNumberDetectionLifecycle()
        detection.onServiceCreate(context)
        val clock = TestScheduler()
        try {
            for ((imsi, iccid, number) in listOf(
                Triple("250011111111111", "89701011111111111117", "+79001234567"),
                Triple("250012222222222", "89701022222222222227", "+79007654321")
            )) {
                tm.setSubscriberId(imsi)
                tm.setSimSerialNumber(iccid)
                tm.setLine1Number(number)
                RxJavaPlugins.setComputationSchedulerHandler { clock }
                Injector.telephonyComponent.setTelephonyConfigUseCase().execute(TelephonyConfig(registerSimPhoneNumber = "+79000000000"))
                RxJavaPlugins.setComputationSchedulerHandler(null)
                clock.advanceTimeBy(20, TimeUnit.SECONDS)
            }
        } finally {
            detection.onServiceDestroy(context)
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
        val registrations = awaitSent(48, 2)
        assertEquals(listOf("250011111111111", "89701011111111111117", "+79001234567"), registrations[0].strings().take(3))
        assertEquals(listOf("250012222222222", "89701022222222222227", "+79007654321"), registrations[1].strings().take(3))
    }

    /**
     * The user's answer to an agreement, and the device info with its serial as the legacy
     * publisher queues them (the roaming state as its letter), reach the server.
     */
    @Test
    fun registersUserAgreementStatusDeviceInfoAndSerialThroughTheQueue() {
        CommandQueue.push(context, CommandRegisterUserAgreementStatus("agreement-3", true))
        LegacyDeviceInfoPublisher(context).publishDeviceInfo(LegacyDeviceInfoData(
            "Android 15", "SM-G991B", "4.2.0", "350000000000001", "device-1",
            SimCard("250011234567890", "8970101"), "+79001234567", Roaming.ROAMING, "R58N12345"
        ))
        assertEquals(listOf("agreement-3", "T"), awaitSent(CommandRegisterUserAgreementStatus.ID, 1).single().strings().take(2))
        assertEquals(
            listOf("Android 15", "SM-G991B", "4.2.0", "350000000000001", "device-1", "250011234567890", "8970101", "+79001234567", "R"),
            awaitSent(CommandFactory.REGISTER_DEVICE_INFO, 1).single().strings().take(9)
        )
        assertEquals("R58N12345", awaitSent(CommandFactory.REGISTER_DEVICE_SERIAL, 1).single().strings()[0])
    }

    /** Events sent for the socket server are queued and stored, then sent as one universal-event command (a JSON array). */
    @Test
    fun sendsQueuedUniversalEventsToTheSocketServer() {
        val db = Room.databaseBuilder(context, EventsDb::class.java, EventsDb.DATABASE_NAME)
            .addMigrations(EventsDb.addChannelMigration).build()
        val store = object : DirectBootAwareLazyFactory<ExtendedUniversalEventPersistentDataSource> {
            override fun getBeforeUnlock() = db.getExtendedUniversalEventPersistentDataSource()
            override fun getAfterUnlock() = db.getExtendedUniversalEventPersistentDataSource()
            override fun get() = db.getExtendedUniversalEventPersistentDataSource()
        }
        // The app's own queue (Injector: the events store, the MDM and socket server sinks), started
        // as the monitor service starts it; only socket-server events are queued here.
        val queue = Injector.eventsComponent.universalEventQueue
        queue.start()
        val sendUniversalEvent: SendUniversalEventUseCase = Injector.sendUniversalEventUseCase
        sendUniversalEvent.execute(EventTimeChanged("2026-12-17 05:00:00", "2026-12-17 06:00:00"), ServerType.SS)
        sendUniversalEvent.execute(EventScreenLocked(listOf("admin", "policy")), ServerType.SS)
        // The queue sends a batch per pass, ten seconds apart: both events come in one batch or in two.
        fun sentEvents() = server.received().filter { it.command == 91 && !it.ack }
            .flatMap { JsonParser.parseString(String(it.body, Charsets.UTF_8)).asJsonArray }
        val sendDeadline = System.currentTimeMillis() + 45_000
        while (sentEvents().size < 2) {
            assertTrue("both events sent", System.currentTimeMillis() < sendDeadline)
            Thread.sleep(50)
        }
        val events = sentEvents()
        queue.shutdown()
        assertEquals(listOf("EventTimeChanged", "EventScreenLocked"), events.map { it.asJsonObject["serializedType"].asString })
        assertEquals(listOf(10, 30), events.map { it.asJsonObject["event_code"].asInt })
        assertEquals("2026-12-17 06:00:00", events[0].asJsonObject["datetime_new"].asString)
        // sent events leave the store
        until(Duration.ZERO, state = { "sent events dropped" }) { onWorker { store.get().getAll() }.isEmpty() }
        db.close()
    }

    /** Waits for the ack of the server's command [id]. */
    /**
     * Injected commands (the commands component built by AppComponentHolder over the
     * graph's SIM and work-schedule components) run from the server's PDUs and ack them.
     */
    @Test
    fun setsCorporateSimsAndWorkScheduleFromTheServer() {
        val sims = Injector.simComponent.getSimCardStore()
        // Two SIMs (the second without ICCID); then a list with an empty record before a SIM, refused
        server.send(SET_CORPORATE_SIMS, 20, "250011234567890\u001f8970101\u001e250029876543210\u001e".toByteArray())
        assertEquals(0, server.awaitAck(20).error)
        val corporate = listOf(SimCard("250011234567890", "8970101"), SimCard("250029876543210"))
        assertEquals(corporate, sims.corporateSims)
        server.send(SET_CORPORATE_SIMS, 21, "\u001e250031111111111\u001f8970103\u001e".toByteArray())
        assertEquals(-1000000001, server.awaitAck(21).error)
        assertEquals(corporate, sims.corporateSims)

        // Two intervals and a malformed one, which is dropped while the others are stored
        server.send(SET_WORK_SCHEDULE, 22, "32400000\u001f64800000\u001eabc\u001f1\u001e118800000\u001f151200000\u001e".toByteArray())
        assertEquals(0, server.awaitAck(22).error)
        val bootInfo = Injector.bootInfoComponent.getBootInfoRepository()
        val stored = WorkIntervalRepositoryImpl(
            DirectBootLazyFactoryImpl.create(context, Injector.infoComponent.getDeviceInfo(), bootInfo, "monitor_config", ::WorkIntervalDataSourceImpl)
        ).getNormalizedWorkIntervals()
        assertEquals(listOf(WorkIntervalNorm(32400000, 64800000), WorkIntervalNorm(118800000, 151200000)), stored)
    }

    /**
     * A command whose data comes in two parts: its header begins the transfer, the last part
     * hands the assembled command to the command executor, which runs it and sends its ack as an
     * asynchronous result; a part of a transfer never begun is refused.
     */
    @Test
    fun runsACommandSentInParts() {
        val executor = Injector.socketServerComponent.getCommandExecutorFactory().get()
        executor.onServiceCreate(context)
        try {
            server.send(SET_CORPORATE_SIMS, 30, PARTITIONED, ByteArray(0))
            assertEquals(PARTITIONED, server.awaitAck(30).error)
            server.send(DATA_PART, 31, "30\u001f$SET_CORPORATE_SIMS\u001f0\u001fF\u001fN\u001f250011234567890\u001f89".toByteArray())
            assertEquals(0, server.awaitAck(31).error)
            server.send(DATA_PART, 32, "30\u001f$SET_CORPORATE_SIMS\u001f1\u001fT\u001fN\u001f70101\u001e".toByteArray())
            assertEquals(0, server.awaitAck(32).error)
            val result = awaitSent(44, 1).single()
            assertEquals(listOf("30", "${(2 shl 16) or SET_CORPORATE_SIMS}"), result.strings().take(2))
            assertEquals(0, result.error)
            assertEquals(listOf(SimCard("250011234567890", "8970101")), Injector.simComponent.getSimCardStore().corporateSims)

            server.send(DATA_PART, 33, "99\u001f$SET_CORPORATE_SIMS\u001f0\u001fT\u001fN\u001fx".toByteArray())
            assertEquals(-1000000007, server.awaitAck(33).error)
        } finally {
            executor.onServiceDestroy(context)
        }
    }

    /**
     * The device owner's password set by the administrator with the stored token (68); the server's
     * token (95) and the profile owner's refusal run in PasswordCommandsTest.
     */
    @Test
    fun setsThePasswordWithTheStoredToken() {
        val dpm = context.getSystemService(DevicePolicyManager::class.java)
        val admin = AdminReceiver.getAdminComponent(context)
        shadowOf(dpm).setDeviceOwner(admin)
        val token = ByteArray(64) { (it * 7 + 3).toByte() }
        assertTrue(passwordPolicy.activatePasswordToken(token, false))
        tokenStore.savePasswordToken(token)
        shadowOf(dpm).activateResetToken(admin)

        server.send(SET_PASSWORD, 41, "2468\u001f".toByteArray())
        assertEquals(0, server.awaitAck(41).error)
        assertEquals("2468", shadowOf(dpm).lastSetPassword)
    }

    /** The device time set from the server (Knox, the first API the use case tries, refuses: no licence; the next sets it); no time, refused. */
    @Test
    fun setsTheDeviceTime() {
        val time = System.currentTimeMillis() + 86_400_000L
        server.send(SET_TIME, 50, "$time\u001f".toByteArray())
        assertEquals(0, server.awaitAck(50).error)
        server.send(SET_TIME, 51, "tomorrow\u001f".toByteArray())
        assertEquals(-1000000001, server.awaitAck(51).error)
    }

    /** Blocking is refused until the monitor service has started; then the screen locks. */
    @Test
    fun blocksTheDeviceOnceTheMonitorServiceRuns() {
        server.send(BLOCK, 60, ByteArray(0))
        assertEquals(-1000000008, server.awaitAck(60).error)
        val host = MonitorServiceHost(RuntimeEnvironment.getApplication())
        // The monitor service starts the connection itself: the test's own start gives way to it.
        connection.onServiceDestroy(context)
        connection.join()
        MonitorService.start(context)
        host.run(MonitorService::class.java)
        try {
            host.await("the service's connection", 20_000) { server.received().count { it.command == ManagementServer.CONNECT && !it.ack } == 2 }
            shadowOf(context.getSystemService(DevicePolicyManager::class.java)).setDeviceOwner(AdminReceiver.getAdminComponent(context))
            server.send(BLOCK, 61, ByteArray(0))
            assertEquals(0, server.awaitAck(61).error)
            assertTrue(context.getSystemService(KeyguardManager::class.java)!!.isKeyguardLocked)
            host.awaitStartUpEnded()
        } finally {
            host.stopMonitor()
        }
    }

    /** The installed apps listed in the command's JSON ack (a listing without its JSON refused); an app started by its package, one without a launcher activity refused. */
    @Test
    fun listsInstalledAppsAndStartsOne() {
        val admin = AdminReceiver.getAdminComponent(context)
        shadowOf(context.getSystemService(DevicePolicyManager::class.java)).apply { setActiveAdmin(admin); setDeviceOwner(admin) }
        val pm = shadowOf(context.packageManager)
        listOf("com.example.mail" to "Mail", "com.example.maps" to "Maps").forEach { (pkg, label) ->
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; enabled = true; flags = ApplicationInfo.FLAG_INSTALLED }
            })
        }
        val main = ComponentName("com.example.mail", "com.example.mail.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        server.send(GET_INSTALLED_APPS, 70, """{"container":false}""".toByteArray())
        val listed = JsonParser.parseString(String(server.awaitAck(70).body, Charsets.UTF_8)).asJsonObject
        assertEquals(false, listed["container"].asBoolean)
        assertEquals(listOf("com.example.mail", "com.example.maps"),
            listed["apps"].asJsonArray.map { it.asJsonObject["uid"].asString }.filter { it.startsWith("com.example.") }.sorted())

        server.send(START_APP, 71, """{"container":false,"app_uid":"com.example.mail"}""".toByteArray())
        assertEquals(0, server.awaitAck(71).error)
        assertEquals(main, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component)
        server.send(START_APP, 72, """{"container":false,"app_uid":"com.example.maps"}""".toByteArray())
        assertEquals(-1000000001, server.awaitAck(72).error)
        // a listing without its JSON: refused
        server.send(GET_INSTALLED_APPS, 73, ByteArray(0))
        assertEquals(74565, server.awaitAck(73).error)
    }

    /**
     * The server's command sends the active SIM's data by SMS to the administrator's phone
     * (the telephony component's use case); its ack comes once the platform reports the SMS sent; an
     * administrator's number of the wrong form is refused.
     */
    @Test
    fun sendsSmsWithSimInfoToTheAdminPhone() {
        shadowOf(context.getSystemService(TelephonyManager::class.java)!!).apply {
            setSimState(TelephonyManager.SIM_STATE_READY)
            setNetworkOperator("25001")
            setSubscriberId("250011111111111")
            setSimSerialNumber("89701011111111111117")
        }
        Injector.simComponent.getTelephonyConfigRepository().setConfig(TelephonyConfig(registerSimPhoneNumber = "+79001234567"))

        // The platform's SMS manager outlives a test: its last sent SMS is cleared first.
        val sms = shadowOf(SmsManager.getDefault())
        sms.clearLastSentTextMessageParams()
        server.send(SEND_SMS_WITH_SIM_INFO, 80, ByteArray(0))
        until(Duration.ZERO, state = { "the SMS was sent" }) { sms.lastSentTextMessageParams != null }
        val sent = sms.lastSentTextMessageParams
        assertEquals("+79001234567", sent.destinationAddress)
        assertTrue(sent.text.startsWith("250011111111111,"))
        // The platform reports the SMS sent through its PendingIntent (SmsSentReceiver).
        context.sendOrderedBroadcast(shadowOf(sent.sentIntent).savedIntent, null, null, null, Activity.RESULT_OK, null, null)
        until(Duration.ZERO) { server.received().any { it.ack && it.id == 80L } }
        assertEquals(0, server.awaitAck(80).error)
        // an administrator's number of the wrong form: refused before anything is sent
        Injector.simComponent.getTelephonyConfigRepository().setConfig(TelephonyConfig(registerSimPhoneNumber = "12-34"))
        sms.clearLastSentTextMessageParams()
        server.send(SEND_SMS_WITH_SIM_INFO, 81, ByteArray(0))
        assertEquals(-1000000121, server.awaitAck(81).error)
        assertEquals(null, sms.lastSentTextMessageParams)
    }

    /**
     * An incoming text message is stored in the messages provider under the name of the
     * contact in the app's account whose mcc row matches the sender, among the contacts an address book wrote;
     * a sender not among them is stored without a name, which the next address book gives as the unknown contact's.
     * Refused while the messages app is missing, and without a data type.
     */
    @Test
    fun storesAnIncomingMessageWithItsSendersContact() {
        server.send(INCOMING_MESSAGE, 90, "4711\u001fT\u001fHello".toByteArray())
        assertEquals(-1000000003, server.awaitAck(90).error)
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "ru.nortezo.mcc.safemessages"
            applicationInfo = ApplicationInfo().apply { packageName = "ru.nortezo.mcc.safemessages"; nonLocalizedLabel = "Messages"; enabled = true; flags = ApplicationInfo.FLAG_INSTALLED }
        })
        Robolectric.setupContentProvider(HostContacts::class.java, ContactsContract.AUTHORITY)
        val admin = AdminReceiver.getAdminComponent(context)
        shadowOf(context.getSystemService(DevicePolicyManager::class.java)).apply { setActiveAdmin(admin); setDeviceOwner(admin) }
        // the address book: Anna Petrova, mcc 4711 (source id, version, names, ..., mcc ids, phones, ...; fields by RS)
        val book = listOf("101", "v1", "Anna", "Petrova", "", "", "", "4711", "", "", "", "", "", "", "").joinToString("\u001e").toByteArray()
        server.send(ADDRESS_BOOK, 89, book)
        assertEquals(0, server.awaitAck(89).error)

        server.send(INCOMING_MESSAGE, 91, "4711\u001fT\u001fHello".toByteArray())
        assertEquals(0, server.awaitAck(91).error)
        server.send(INCOMING_MESSAGE, 93, "4999\u001fT\u001fWho is this".toByteArray())
        assertEquals(0, server.awaitAck(93).error)
        fun messages() = context.contentResolver.query(MessagesContract.CONTENT_URI, arrayOf("mcc", "text", "name", "dataType"), null, null, "_id")!!
            .use { c -> List(c.count) { c.moveToNext(); (0..3).map(c::getString) } }
        assertEquals(listOf(listOf("4711", "Hello", "Anna Petrova", "T"), listOf("4999", "Who is this", null, "T")), messages())
        server.send(ADDRESS_BOOK, 94, book)
        assertEquals(0, server.awaitAck(94).error)
        assertEquals(listOf("Anna Petrova", context.getString(R.string.contact_unknown)), messages().map { it[2] })
        server.send(INCOMING_MESSAGE, 92, "4711\u001f".toByteArray())
        assertEquals(-1000000001, server.awaitAck(92).error)
    }

    /**
     * The wipe behind the gray screen (the lifecycle's wipe interactor over the device part's
     * wipe): as device owner the disable phase is set, the screen shows its caption and the device
     * is wiped; a profile owner on a personal device is refused.
     */
    @Test
    fun wipesTheDeviceUnlessAPersonalProfileOwner() {
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        val admin = AdminReceiver.getAdminComponent(context)
        val screen = mutableListOf<String>()
        val grayScreen = object : GrayScreenPresenter {
            override suspend fun startSession(caption: String, cancellationAllowed: Boolean, isInteractive: Boolean, retryAction: () -> Unit, abortWorkAction: () -> Unit) { screen += caption }
            override suspend fun handleError(throwable: Throwable, allowSkipOnServerErrors: Boolean, cancellationAllowed: Boolean, inKme: Boolean): DialogResult {
                screen += "error: $throwable"
                return DialogResult.FINISH
            }
            override suspend fun handleRebootFailure() {}
            override suspend fun shutdown() { screen += "shutdown" }
            override suspend fun hide() { screen += "hidden" }
            override suspend fun requestDeviceAdmin(): Throwable? = null
            override suspend fun requestPermissions(permissions: List<String>) = throw AssertionError("the wipe asks no permissions")
            override suspend fun requestBackgroundPermissions(permissions: List<String>) = throw AssertionError("the wipe asks no permissions")
            override suspend fun requestPermissionsAndWait(permissions: List<String>, check: () -> Throwable?, onResult: (Throwable?) -> Unit) = throw AssertionError("the wipe asks no permissions")
            override suspend fun openScreen(screen: GrayScreenPresenter.PresenterScreen) = throw AssertionError("the wipe opens no settings")
            override suspend fun requestOverlayPermission() = throw AssertionError("the wipe opens no settings")
            override suspend fun requestAllFilesAccess() = throw AssertionError("the wipe opens no settings")
            override suspend fun requestExclusion() = throw AssertionError("the wipe opens no settings")
            override suspend fun requestWriteSettingsPermission() = throw AssertionError("the wipe opens no settings")
            override suspend fun waitForUnknownSourcesPermission() = throw AssertionError("the wipe opens no settings")
            override suspend fun acceptUserAgreement() = throw AssertionError("the wipe asks no agreement")
        }
        val background = object : BackgroundPresenter {
            override suspend fun startSession(caption: String) = throw AssertionError("the wipe runs in the foreground")
            override suspend fun handleError(throwable: Throwable) = throw AssertionError("the wipe runs in the foreground")
            override suspend fun finishSession() {}
            override suspend fun hide() {}
        }
        // the work-profile part's signal: a device owner's wipe never sends it
        Injector.workProfileIntentSupervisor = object : WorkProfileIntentSupervisor {
            override fun enableCrossProfileIntent() {}
            override fun setupIntentActivities() {}
            override fun sendWorkProfileIntent(workProfileExists: Boolean) = throw AssertionError("no work profile here")
        }
        val monitorInfo = Injector.infoComponent.getMonitorInfo()
        val phases = Injector.lifecyclePhaseComponent.getPhaseRepository()
        val interactor = WipeDeviceInteractorImpl(
            Injector.loggerComponent.createLogger(), grayScreen, background, Injector.rebootDeviceUseCase,
            Injector.DeviceComponent(context, monitorInfo).getWipeDeviceUseCase(), SetMonitorPhaseUseCaseImpl(phases),
            LifecyclePhaseCaptionProvider(context)
        )
        Injector.lifecycleDisableComponent = object : LifecycleDisableComponent {
            override fun getWipeDeviceInteractor() = interactor
        }
        shadowOf(dpm).setDeviceOwner(admin)
        dpm.addUserRestriction(admin, "no_factory_reset")
        server.send(WIPE, 100, ByteArray(0))
        assertEquals(0, server.awaitAck(100).error)
        until(Duration.ZERO, state = { "the gray screen ends: $screen" }) { "hidden" in screen }
        assertEquals(listOf("Отключение", "hidden"), screen)
        assertEquals(MonitorLifecyclePhase.Disable(wipe = true), phases.phase)
        // the wipe allowed the factory reset first (the platform under test keeps no record of the wipe itself)
        assertTrue(!dpm.getUserRestrictions(admin).getBoolean("no_factory_reset"))

        shadowOf(dpm).setProfileOwner(admin)
        server.send(WIPE, 101, ByteArray(0))
        assertEquals(-1000000022, server.awaitAck(101).error)
    }
}
