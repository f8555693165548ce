package ru.nortezo.mcc.screenlock

import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.R
import ru.nortezo.mcc.screenlock.domain.model.KioskSettings
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.screenlock.presentation.view.ScreenLockRootActivity
import ru.nortezo.mcc.until
import unnamed.AppComponentHolder
import unnamed.ChannelEvents
import unnamed.Injector
import unnamed.NetworkSettingsFragment
import unnamed.ProgressFormFragment

/**
 * The kiosk root screen's toolbar takes the title the screen shown over the kiosk posts (TitleDialogLambda,
 * SetPreviousValueLambda); the channel's enabled flag sets the fullscreen window (PolicyChangeListener) and leaves the title.
 */
@RunWith(RobolectricTestRunner::class)
class KioskToolbarTitleTest {

    @Test
    fun toolbarShowsTheTitleOfTheScreenShown() {
        ownedDeviceReadyForKiosk(RuntimeEnvironment.getApplication())
        Injector.screenLockComponent.getLockScreenUseCase().execute(
            ScreenLockConfig.Kiosk(KioskSettings.MultiApp(listOf("com.example.pos", "com.example.scan")))
        )
        val controller = Robolectric.buildActivity(ScreenLockRootActivity::class.java).setup()
        val fragments = controller.get().supportFragmentManager
        until(Duration.ZERO) { fragments.findFragmentById(R.id.container) is NetworkSettingsFragment }
        val screen = ProgressFormFragment()
        fragments.beginTransaction().replace(R.id.container, screen).addToBackStack(null).commit()
        until(Duration.ZERO) { screen.isResumed }
        val toolbar = controller.get().findViewById<Toolbar>(R.id.toolbar)!!

        screen.viewModel.publishMessage("Exit the kiosk")
        until(Duration.ZERO) { toolbar.title == "Exit the kiosk" }
        assertEquals("Exit the kiosk", toolbar.title)

        // the mistake: not a title; the title stays, the flag sets the fullscreen window (PolicyChangeListener)
        AppComponentHolder.instance.eventBus.post(ChannelEvents.EnabledEvent(true))
        val window = controller.get().window
        until(Duration.ZERO) { window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0 }
        AppComponentHolder.instance.eventBus.post(ChannelEvents.EnabledEvent(false))
        until(Duration.ZERO) { window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == 0 }
        assertEquals("Exit the kiosk", toolbar.title)
        screen.viewModel.publishMessage("Password")
        until(Duration.ZERO) { toolbar.title == "Password" }
        assertEquals("Password", toolbar.title)
        controller.pause().stop().destroy()
    }
}
