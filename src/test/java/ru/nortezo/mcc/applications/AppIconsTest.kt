package ru.nortezo.mcc.applications

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import mdmserver.ManagementHttpServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.applications.model.UserManagedAppAction
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.until
import unnamed.Injector
import unnamed.R

/**
 * The apps tab loads each user-managed app's icon from the MDM server (GetAppIconApiUrlUseCaseImpl: the v3 path by
 * icon id). The server's address ends in a slash; the doubled slash is dropped. An icon the server lacks leaves its
 * row listed.
 */
@RunWith(RobolectricTestRunner::class)
class AppIconsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = ManagementHttpServer()

    @After
    fun stop() = server.close()

    private fun rule(uid: String, name: String, iconId: Int) = AppRule(
        AppRuleType.CORPORATE, DeployLocation.DEVICE, uid, name, "1.0", 1, 1, iconId, null, null, false, null
    )

    @Test
    fun appsTabLoadsTheIconsFromTheServer() {
        server.file("/api/v3/get/icon/7", ByteArray(16))
        Executors.newSingleThreadExecutor().apply { // the agent's stored server, read when the tab opens
            submit { Injector.configurationComponent.getTokenComponent().execute(MdmServerConfig(ServerConnection(server.url, emptyList()))) }.get()
            shutdown()
        }
        runBlocking {
            Injector.applicationsComponent.getUserManagedAppRepository().apply {
                set(rule("com.example.maps", "Maps", 7), UserManagedAppAction.INSTALL, null)
                set(rule("com.example.chat", "Chat", 9), UserManagedAppAction.INSTALL, null)
            }
        }
        Injector.lifecyclePhaseComponent.getPhaseRepository().phase = MonitorLifecyclePhase.Control

        val intent = Intent(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).putExtra("info_action", "show_apps")
        val controller = Robolectric.buildActivity(MonitorRootActivity::class.java, intent).setup()
        val list = { controller.get().findViewById<RecyclerView>(R.id.recyclerView) }
        val names = { (0 until list()!!.childCount).map { list()!!.getChildAt(it).findViewById<TextView>(R.id.user_app_name)!!.text.toString() } }
        until { list() != null && names().containsAll(listOf("Maps", "Chat")) }
        until { server.requests().map { it.path }.containsAll(listOf("/api/v3/get/icon/7", "/api/v3/get/icon/9")) }
        assertTrue(names().containsAll(listOf("Maps", "Chat")))
        controller.pause().stop().destroy()
    }
}
