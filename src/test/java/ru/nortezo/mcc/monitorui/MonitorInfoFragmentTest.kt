package ru.nortezo.mcc.monitorui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.R
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import unnamed.AssignableScheduler
import unnamed.Injector

/**
 * Once managed, the monitor screen (launcher) opens on its components tab, which shows the
 * agent's kit id, management server and the app's version; a second tap on the synchronisation action while the
 * first still runs starts nothing more.
 */
@RunWith(RobolectricTestRunner::class)
class MonitorInfoFragmentTest {

    private val syncs = AtomicInteger()
    private val release = CountDownLatch(1)

    private fun idle(until: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            if (until()) return
            Thread.sleep(50)
        }
    }

    private fun RecyclerView.rows(): Map<String, View> =
        (0 until childCount).map { getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.title)!!.text.toString() }

    @Test
    fun componentsTabShowsRowsAndRunsOneSyncAtATime() {
        Injector.lifecyclePhaseComponent.getPhaseRepository().phase = MonitorLifecyclePhase.Control
        Injector.configurationComponent.getMonitorConfigRepository().kitId = 4711
        // the server addresses are stored in a database, which is not written on the main thread
        Thread {
            Injector.configurationComponent.getTokenComponent()
                .execute(MdmServerConfig(ServerConnection("https://mdm.example.org:8443", emptyList())))
        }.apply { start(); join() }
        Injector.assignableSupervisor = object : AssignableScheduler {
            override fun requestSync(regular: Boolean, forceFull: Boolean) {
                syncs.incrementAndGet()
                release.await()
                // as the assignables' supervisor does when a synchronisation ends
                Injector.monitorInfoComponent.provisioningStateProvider.get().lastSynchronizationTime = 1_700_000_000_000
            }
            override fun cancel() {}
            override fun setAutoSync(autoSync: Boolean) {}
            override fun setPeriod(period: Long, minPeriod: Long) {}
            override fun setTargets(targets: MutableSet<out AssignableTarget>?) {}
        }

        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MonitorRootActivity::class.java, launcher).setup().get()
        idle { activity.findViewById<RecyclerView>(2131362127)?.rows()?.containsKey(app.getString(R.string.mdm_server_url)) == true }

        val list = activity.findViewById<RecyclerView>(2131362127)!!
        val rows = list.rows()
        assertEquals("4711", rows[app.getString(R.string.kit_id)]!!.findViewById<TextView>(R.id.value)!!.text.toString())
        assertEquals("https://mdm.example.org:8443", rows[app.getString(R.string.mdm_server_url)]!!.findViewById<TextView>(R.id.value)!!.text.toString())
        assertEquals("8.3.0.5", rows[app.getString(R.string.monitor_version)]!!.findViewById<TextView>(R.id.value)!!.text.toString())

        // the synchronisation action, tapped twice while the first one runs
        val sync = rows[app.getString(R.string.last_sync_time)]!!
        assertEquals(View.VISIBLE, sync.findViewById<View>(R.id.icon)!!.visibility)
        sync.findViewById<View>(R.id.icon)!!.performClick()
        idle { syncs.get() == 1 }
        sync.findViewById<View>(R.id.icon)!!.performClick()
        idle { list.rows()[app.getString(R.string.last_sync_time)]!!.findViewById<View>(R.id.progress)!!.visibility == View.VISIBLE }
        release.countDown()
        idle { list.rows()[app.getString(R.string.last_sync_time)]!!.findViewById<View>(R.id.progress)!!.visibility == View.GONE }
        assertEquals(View.GONE, list.rows()[app.getString(R.string.last_sync_time)]!!.findViewById<View>(R.id.progress)!!.visibility)
        assertEquals(1, syncs.get())
    }
}
