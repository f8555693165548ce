package ru.nortezo.mcc.screenlock

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.applications.data.application.repository.ApplicationResolutionRepositoryImpl
import ru.nortezo.mcc.screenlock.domain.model.KioskSettings
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import unnamed.AppComponentHolder
import unnamed.AppLauncherFactory
import unnamed.Base64UtilsImpl
import unnamed.DirectBootLazyFactoryImpl
import unnamed.Injector
import unnamed.ListItem2
import unnamed.NetworkSettingsViewModel
import unnamed.ScreenLockConfigRepositoryImpl
import unnamed.ScreenLockRouter
import unnamed.SharedPrefsSettingsDataSource
import unnamed.ShortcutConfig
import unnamed.ShortcutRepository

/**
 * J22's grid: the multi-app kiosk stored through the screen-lock repository lists its installed
 * apps by label; an app that is not installed is left out (logged), the others still show.
 */
@RunWith(RobolectricTestRunner::class)
class MultiAppKioskTest {

    private fun install(packageName: String, label: String) {
        val app = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.installPackage(PackageInfo().apply { this.packageName = packageName; applicationInfo = app })
        packages.setApplicationIcon(packageName, ColorDrawable(Color.BLUE))
    }

    @Test
    fun kioskShowsItsInstalledApps() {
        val context = RuntimeEnvironment.getApplication()
        install("com.example.pos", "Cash desk")
        install("com.example.scan", "Scanner")
        val configs = ScreenLockConfigRepositoryImpl(
            DirectBootLazyFactoryImpl.create(
                context, Injector.infoComponent.getDeviceInfo(), Injector.bootInfoComponent.getBootInfoRepository(),
                "screen_lock"
            ) { SharedPrefsSettingsDataSource(it) }
        )
        configs.putConfig(
            ScreenLockConfig.Kiosk(
                KioskSettings.MultiApp(listOf("com.example.pos", "com.example.missing", "com.example.scan"))
            )
        )
        // The kiosk has no web shortcuts here.
        val noShortcuts = object : ShortcutRepository {
            override fun getShortcuts(): Map<String, ShortcutConfig> = emptyMap()
            override fun observe(): Observable<Map<String, ShortcutConfig>> = Observable.never()
        }
        val viewModel = NetworkSettingsViewModel(
            context, configs, AppComponentHolder.instance.eventBus, Injector.applicationsComponent.getAppLauncherFactory(),
            object : ScreenLockRouter {
                override fun exit() = Unit
                override fun openScreenLock() = Unit
                override fun openPasswordChange() = Unit
                override fun openKiosk() = Unit
            },
            noShortcuts, Injector.infoComponent.getMonitorInfo(),
            ApplicationResolutionRepositoryImpl(context, Injector.infoComponent.getDeviceInfo()), Base64UtilsImpl()
        )

        val deadline = System.currentTimeMillis() + 15_000
        while (viewModel.state.value.applications.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        val shown = viewModel.state.value.applications.map { (it as ListItem2.ApplicationItem).uid to it.title }
        assertEquals(listOf("com.example.pos" to "Cash desk", "com.example.scan" to "Scanner"), shown)
    }
}
