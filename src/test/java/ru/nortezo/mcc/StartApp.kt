package ru.nortezo.mcc

import android.app.Activity
import android.app.Service
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import java.util.concurrent.Executors
import mdmserver.ManagementServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import ru.nortezo.mcc.configuration.model.SocketServerConfig
import ru.nortezo.mcc.configuration.model.SocketServerSettings
import ru.nortezo.mcc.monitorservice.framework.MonitorService
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import unnamed.Injector
import kotlin.system.exitProcess

/**
 * Starts the app in its host: Robolectric builds the Application from the manifest (App.onCreate
 * builds the graph) and the agent's log lines go to stdout. The management server stand-in listens
 * on 127.0.0.1 and the agent's server-address setting points at it; the monitor service starts as
 * the app starts it and connects; the launcher screen opens from the manifest. Run by the README's
 * start command through [main].
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        ShadowLooper.idleMainLooper()
        val app = RuntimeEnvironment.getApplication()
        HostKeyStores.install()

        // The management server stand-in; its address goes into the agent's own server setting
        // (stored in the server-connection database, on a worker as the app does).
        val server = ManagementServer.tls()
        Executors.newSingleThreadExecutor().submit {
            Injector.configurationComponent.getStorageComponent().execute(
                SocketServerConfig(
                    ServerConnection("127.0.0.1:${server.port}", listOf(PemCertificate(server.certificatePem))),
                    SocketServerSettings()
                )
            )
        }.get()
        println("StartApp: management server stand-in on 127.0.0.1:${server.port} (TLS)")

        // The monitor service, as the app starts it; the host runs each service the app starts
        // (the monitor service, then its watchdog), as Android does from the manifest.
        MonitorService.start(app)
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val service = Class.forName(intent.component!!.className) as Class<Service>
            Robolectric.buildService(service, intent).create().startCommand(0, 1)
        }

        // The launcher screen, as the launcher opens it from the manifest.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launcher.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(screen, launcher).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        println("StartApp: screen ${screen.simpleName}")
        val toolbar = activity.findViewById<Toolbar>(R.id.root_toolbar)!!
        println("StartApp: toolbar title \"${toolbar.title}\"")
        val tabs = activity.findViewById<TabLayout>(R.id.root_tab_layout)!!
        val tabTexts = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text }
        println("StartApp: tabs $tabTexts (${if (tabs.visibility == View.VISIBLE) "shown" else "hidden"})")
        println("StartApp: texts on screen ${texts(activity.window.decorView)}")

        // The agent's connect PDU, as the server read it.
        val connect = server.await(ManagementServer.CONNECT, false, 10_000)
        println("StartApp: server received $connect ${connect?.strings()?.toList()}")

        // The service's steps run in the background: wait until the log is quiet for a second.
        val deadline = System.currentTimeMillis() + 10_000
        var lines = -1
        while (System.currentTimeMillis() < deadline && ShadowLog.getLogs().size != lines) {
            lines = ShadowLog.getLogs().size
            Thread.sleep(1_000)
            ShadowLooper.idleMainLooper()
        }
        println("StartApp: server received ${server.received()}")
        server.close()
    }

    /** The texts of the shown text views, in layout order. */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("robolectric.logging", "stdout")
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
