package ru.nortezo.mcc.screenlock

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import mdmserver.ManagementServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.awaitAck
import ru.nortezo.mcc.commands.CommandFactory
import ru.nortezo.mcc.events.domain.model.EventDeviceInfo
import ru.nortezo.mcc.events.domain.model.EventScreenLocked
import ru.nortezo.mcc.events.domain.model.data.DeviceInfoData
import ru.nortezo.mcc.events.domain.model.EventScreenUnlocked
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import androidx.room.Room
import java.util.concurrent.Executors
import ru.nortezo.mcc.events.data.room.EventsDb
import ru.nortezo.mcc.monitorservice.MonitorServiceHost
import ru.nortezo.mcc.commands.CommandQueue
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.screenlock.presentation.view.ScreenLockRootActivity
import unnamed.Injector

/**
 * The server's lock command ("T"), read by the agent's connection from the graph's socket server
 * component, puts the command lock in force on the device owner: the
 * config stored, the lock task packages set, the kiosk home screen enabled and opened, the lock
 * queued for the server; "F" lifts it again; any other value is refused with its error and changes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class LockCommandTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = MonitorServiceHost(app)
    private val server = ManagementServer.tls().also { host.connectTo(it) }
    private val admin = AdminReceiver.getAdminComponent(app)
    private val dpm = app.getSystemService(DevicePolicyManager::class.java)!!

    /** The agent's connection from the graph's socket server component, started as the monitor service starts it. */
    private val connection = Injector.socketServerComponent.getSocketServerConnectionFactory().get()

    @After
    fun stop() {
        connection.onServiceDestroy(app)
        Injector.eventsComponent.universalEventQueue.shutdown()
        server.close()
    }

    private fun homeEnabled() = app.packageManager.getComponentEnabledSetting(ComponentName(app, ScreenLockRootActivity::class.java))

    @Test
    fun locksAndUnlocksTheScreenFromTheServer() {
        ownedDeviceReadyForKiosk(app)
        CommandQueue.reset(app)
        Injector.eventsComponent.universalEventQueue.start()
        connection.onServiceCreate(app)
        server.await(ManagementServer.CONNECT, false, 10_000)!!
        val configs = Injector.screenLockComponent.getScreenLockConfigRepository()

        // a value that is neither "T" nor "F": refused, nothing locked
        server.send(CommandFactory.LOCK, 40, "Y".toByteArray())
        assertEquals(-1000000001, server.awaitAck(40).error)
        assertEquals(ScreenLockConfig.None, configs.currentConfig)

        // lock
        server.send(CommandFactory.LOCK, 41, "T".toByteArray())
        assertEquals(0, server.awaitAck(41).error)
        assertEquals(ScreenLockConfig.Command, configs.currentConfig)
        assertTrue(app.packageName in dpm.getLockTaskPackages(admin))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, homeEnabled())
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue("$started", started.any { it.action == Intent.ACTION_MAIN && it.hasCategory(Intent.CATEGORY_HOME) })

        // unlock
        server.send(CommandFactory.LOCK, 42, "F".toByteArray())
        assertEquals(0, server.awaitAck(42).error)
        assertEquals(ScreenLockConfig.None, configs.currentConfig)
        assertArrayEquals(emptyArray<String>(), dpm.getLockTaskPackages(admin))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, homeEnabled())

        // the lock and its lifting queued for the server, in the app's events store
        val db = Room.databaseBuilder(app, EventsDb::class.java, EventsDb.DATABASE_NAME).addMigrations(EventsDb.addChannelMigration).build()
        val queued = Executors.newSingleThreadExecutor().submit<List<UniversalEvent>> {
            db.getExtendedUniversalEventPersistentDataSource().getAll().map { it.event }
        }.get()
        val reported = queued.filter { it is EventScreenLocked || it is EventScreenUnlocked }
        db.close()
        // each lock state report sends the inventory's kiosk part first (a command lock is no kiosk)
        val kioskParts = queued.filterIsInstance<EventDeviceInfo>().map { it.data }.filterIsInstance<DeviceInfoData.Part7>()
        assertEquals("$kioskParts", listOf(false, false), kioskParts.map { it.kioskMode })
        assertEquals(listOf(listOf("command")), reported.filterIsInstance<EventScreenLocked>().map { it.locked_by })
        assertEquals(EventScreenUnlocked::class.java, reported.last().javaClass)
    }
}
