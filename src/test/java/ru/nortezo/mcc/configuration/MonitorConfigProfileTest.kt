package ru.nortezo.mcc.configuration

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.nortezo.mcc.configuration.data.datasource.MdmServerConfigDataSourceImpl
import ru.nortezo.mcc.configuration.data.repository.MdmServerConfigRepositoryImpl
import ru.nortezo.mcc.configuration.model.MdmServerSettings
import ru.nortezo.mcc.configuration.model.MonitorConfigProfile
import ru.nortezo.mcc.configuration.model.SocketServerConfig
import ru.nortezo.mcc.directboot.data.repository.BootInfoRepositoryImpl
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import unnamed.LogLevel
import unnamed.ServerConnectionModule
import unnamed.SetMdmServerConfigUseCaseImpl

/**
 * The monitor configuration profile a server assigns (applied after enrolment):
 * policies become the MDM, socket and log server settings (values of the wrong type: defaults); a new MDM server set
 * through its use case keeps the previous one as fallback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MonitorConfigProfileTest {

    private fun <T> storage(context: Context, name: String, create: (SharedPreferences) -> T) =
        object : DirectBootAwareLazyFactory<T> {
            private val instance = create(context.getSharedPreferences(name, Context.MODE_PRIVATE))
            override fun getBeforeUnlock() = instance
            override fun getAfterUnlock() = instance
            override fun get() = instance
        }

    /** Room refuses the main thread: connections are stored on a worker, as the app does. */
    private fun <T> onWorker(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun profile(vararg extra: Pair<String, Any>) = MonitorConfigProfile.from(
        listOf(
            "connectivity.mdmServer.connection" to ServerConnection(" mdm.example.org ", emptyList()),
            "connectivity.socketServer.connection" to ServerConnection("tcp://ss.example.org:8443/x", emptyList()),
            *extra,
        ).map { (id, value) -> Policy.from(id, value) }
    )

    @Test
    fun policiesBecomeServerSettingsThatAreStored() {
        val p = profile(
            "connectivity.mdmServer.retryIntervalMinutes" to 3,
            "connectivity.socketServer.pingIntervalSeconds" to 30,
            "connectivity.socketServer.reconnectIntervalSeconds" to 20,
            "connectivity.socketServer.responseTimeoutSeconds" to 90,
            "connectivity.socketServer.queueLength" to 50,
            "log.remoteLog.enabled" to true,
            "log.remoteLog.sendIntervalSeconds" to 15,
            "log.remoteLog.logLevel" to "error",
            "log.fileLog.enabled" to false,
            "log.fileLog.maxFiles" to 3,
            "log.fileLog.rotationIntervalSeconds" to 3600,
        )
        assertEquals("https://mdm.example.org/", p.mdmServerConfig().connection!!.serverUrl)
        assertEquals(MdmServerSettings(TimeUnit.MINUTES.toMillis(3)), p.mdmServerConfig().settings)
        val ss = p.socketServerConfig()
        assertEquals("ss.example.org:8443", ss.connection!!.serverUrl)
        assertEquals(30_000L, ss.settings.pingInterval)
        assertEquals(20_000L, ss.settings.reconnectInterval)
        assertEquals(90_000L, ss.settings.responseTimeout)
        assertEquals(50, ss.settings.queueLength)
        val log = p.logServerConfig()
        assertTrue(log.enabled)
        assertEquals(15_000L, log.intervalMillis)
        assertEquals(LogLevel.ERROR, log.level)
        assertFalse(p.logFileConfig().enabled)
        assertEquals(3, p.logFileConfig().maxFiles)
        assertEquals(3600L, p.logFileConfig().rotationIntervalSeconds)
        assertEquals(LogLevel.ERROR, p.logFileConfig().level)

        // values of the wrong type (a harmless server mistake) fall back to the defaults
        val defaults = profile(
            "connectivity.socketServer.pingIntervalSeconds" to "thirty",
            "log.remoteLog.enabled" to "yes",
        )
        assertEquals(SocketServerConfig.PING_INTERVAL_DEFAULT, defaults.socketServerConfig().settings.pingInterval)
        assertFalse(defaults.logServerConfig().enabled)

        // stored through the config use cases; a new MDM server keeps the previous one as fallback
        val context = RuntimeEnvironment.getApplication()
        val module = ServerConnectionModule()
        val connections = module.provideServerConnectionRepository(
            module.provideStorage(context), module.provideDeviceProtectedStorage(context), BootInfoRepositoryImpl(context)
        )
        val mdm = MdmServerConfigRepositoryImpl(connections, storage(context, "mdm_config", ::MdmServerConfigDataSourceImpl))
        val stored = mdm.observerConfig().test()
        val setMdm = SetMdmServerConfigUseCaseImpl(mdm)
        onWorker { setMdm.execute(p.mdmServerConfig()) }
        assertNull(onWorker { mdm.fallbackConnection })
        val moved = p.mdmServerConfig().copy(connection = ServerConnection("https://mdm2.example.org", emptyList()))
        onWorker { setMdm.execute(moved) }
        assertEquals(moved, onWorker { mdm.config })
        assertEquals(p.mdmServerConfig().connection, onWorker { mdm.fallbackConnection })
        stored.assertValues(p.mdmServerConfig(), moved)
    }
}
