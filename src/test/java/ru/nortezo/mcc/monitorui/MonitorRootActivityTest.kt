package ru.nortezo.mcc.monitorui

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import ru.nortezo.mcc.R
import ru.nortezo.mcc.admin.domain.model.AdminExtras
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity
import ru.nortezo.mcc.ui.view.SpMaterialToolbar
import unnamed.Injector

/**
 * The launcher entry of the manifest opens the monitor screen. A fresh agent shows the set-up
 * stage (its title, the export-logs menu, no tabs); once managed, the deep link show_permissions
 * opens the permissions tab (the permissions still to grant, their count on the tab's badge, a row's tap asks for it),
 * and an unknown action falls back to the components tab.
 */
@RunWith(RobolectricTestRunner::class)
class MonitorRootActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private var shown: org.robolectric.android.controller.ActivityController<MonitorRootActivity>? = null

    /** Opens the screen as the launcher does; the one shown before is closed first (one screen at a time). */
    private fun launch(action: String?): MonitorRootActivity {
        shown?.pause()?.stop()?.destroy()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MonitorRootActivity::class.java.name, launcher.component!!.className)
        val intent = Intent(launcher).apply { if (action != null) putExtra("info_action", action) }
        val controller = Robolectric.buildActivity(MonitorRootActivity::class.java, intent).setup().also { shown = it }
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return activity
    }

    private fun MonitorRootActivity.toolbar() = findViewById<SpMaterialToolbar>(R.id.root_toolbar)!!
    private fun MonitorRootActivity.tabs() = findViewById<TabLayout>(R.id.root_tab_layout)!!

    @Test
    fun launcherShowsTheStageTitleTabsAndDeepLinkedTab() {
        val fresh = launch(null)
        assertEquals(app.getString(R.string.status_ready), fresh.toolbar().title)
        assertNotNull(fresh.toolbar().menu.findItem(R.id.action_export_logs))
        assertEquals(android.view.View.GONE, fresh.tabs().visibility)

        Injector.lifecyclePhaseComponent.getPhaseRepository().phase = MonitorLifecyclePhase.Control
        val managed = launch("show_permissions")
        assertEquals(app.getString(R.string.status_info_ready), managed.toolbar().title)
        assertEquals(android.view.View.VISIBLE, managed.tabs().visibility)
        assertEquals(2, managed.tabs().selectedTabPosition)
        assertEquals(app.getString(R.string.tab_permissions), managed.tabs().getTabAt(2)!!.text)

        // The permissions tab lists what the user is still to grant; their count is the tab's badge
        val list = managed.findViewById<RecyclerView>(R.id.recycler_view)!!
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title_view)!!.text.toString() }
        assertTrue(titles.toString(), app.getString(R.string.permission_battery_title) in titles)
        var badge: BadgeDrawable? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            badge = managed.tabs().getTabAt(2)!!.badge
            if (badge?.isVisible == true) break
            Thread.sleep(50)
        }
        assertEquals(titles.size, badge!!.number)
        // a tap on a row asks for its permission (the battery optimisation's settings screen)
        // (each new denied count re-opens the tab: its list is read again)
        val shownList = managed.findViewById<RecyclerView>(R.id.recycler_view)!!
        val row = (0 until shownList.childCount).map { shownList.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title_view)!!.text.toString() == app.getString(R.string.permission_battery_title) }
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(managed).nextStartedActivityForResult.intent.action)

        // an action the screen does not know opens the components tab
        managed.onNewIntent(Intent().putExtra("info_action", "show_nothing"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(0, managed.tabs().selectedTabPosition)

        // the empty stage, when kept, comes before any phase: its screen (numeric layout and ids) and title
        app.getSharedPreferences("monitor_extra_info", 0).edit().putBoolean("show_empty_stage", true).commit()
        val empty = launch(null)
        assertEquals(app.getString(R.string.status_empty), empty.toolbar().title)
        assertEquals(app.getString(R.string.empty_stage_title), empty.findViewById<TextView>(R.id.empty_stage_title)!!.text.toString())
    }

    /** A KME device shows the start screen once, marked in the monitor_extra_info store's KME mark. */
    @Test
    fun kmeStartScreenOnceUnderTheStoresMark() {
        Injector.adminExtrasComponent.adminExtrasRepository.setAdminExtras(AdminExtras(inKme = true))
        val store = Injector.infoComponent.getDeviceDetailsSource()
        assertFalse(store.kmeProvisionLaunched)
        assertEquals(app.getString(R.string.text_wait_info), launch(null).toolbar().title)
        assertTrue(store.kmeProvisionLaunched)
        assertEquals(app.getString(R.string.status_ready), launch(null).toolbar().title)
        shown?.pause()?.stop()?.destroy()
    }

    /** The Autostart row is listed only for a maker whose screen its tap opens ("HMD Global" is not one). */
    @Test
    fun autostartRowOnlyWhereItsTapOpensAScreen() {
        val manufacturer = android.os.Build.MANUFACTURER
        Injector.lifecyclePhaseComponent.getPhaseRepository().phase = MonitorLifecyclePhase.Control
        fun rows(maker: String): List<android.view.View> {
            ReflectionHelpers.setStaticField(android.os.Build::class.java, "MANUFACTURER", maker)
            val list = launch("show_permissions").findViewById<RecyclerView>(R.id.recycler_view)!!
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            shadowOf(Looper.getMainLooper()).idle()
            return (0 until list.childCount).map { list.getChildAt(it) }
                .filter { it.findViewById<TextView>(R.id.title_view)?.text?.toString() == app.getString(R.string.permission_autostart_title) }
        }
        try {
            assertTrue(rows("HMD Global").isEmpty())
            rows("Nokia").single().performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity",
                shadowOf(shown!!.get()).nextStartedActivity.component!!.className)
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build::class.java, "MANUFACTURER", manufacturer)
            shown?.pause()?.stop()?.destroy()
        }
    }
}
