package ru.nortezo.mcc.monitorui

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.R
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity
import ru.nortezo.mcc.until
import unnamed.Injector
import unnamed.PermissionInfoFragment

/**
 * A tap on the permissions tab's Location row (CallbackDispatcher's location request): while the system still
 * explains the location permissions it asks for fine and coarse location at runtime; once it no longer asks (the
 * mistake: the user refused for good), the app's details screen opens instead. Background location is asked once
 * both are granted (CallbackDispatcher2).
 */
@RunWith(RobolectricTestRunner::class)
class LocationPermissionRequestTest {

    @Test
    fun locationRowAsksAtRuntimeOrOpensTheAppsDetails() {
        val app = RuntimeEnvironment.getApplication()
        Injector.lifecyclePhaseComponent.getPhaseRepository().phase = MonitorLifecyclePhase.Control
        val intent = Intent(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).putExtra("info_action", "show_permissions")
        val controller = Robolectric.buildActivity(MonitorRootActivity::class.java, intent).setup()
        val activity = controller.get()
        fun row(title: String) = activity.findViewById<RecyclerView>(R.id.recycler_view)?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.title_view)!!.text.toString() == title }
        }
        fun locationRow() = row(app.getString(R.string.permission_location_title))
        until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); locationRow() != null }

        val packages = shadowOf(app.packageManager)
        packages.setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        packages.setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true)
        locationRow()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertArrayEquals(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            shadowOf(activity).lastRequestedPermission.requestedPermissions
        )

        packages.setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false)
        locationRow()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val details = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        assertEquals("package:${app.packageName}", details.dataString)

        // background location (CallbackDispatcher2): asked at runtime once fine and coarse are granted
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        packages.setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION, true)
        row(app.getString(R.string.permission_background_location_title))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), shadowOf(activity).lastRequestedPermission.requestedPermissions)
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<PermissionInfoFragment>().single()
        controller.pause().stop().destroy()
        // the tab's end starts the shared background check (it opens this tab again later): stopped for the next tests
        tab.viewModel.stopUserDependedPermissionsPollingUseCase.stop()
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
