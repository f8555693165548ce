package ru.nortezo.mcc.screenlock

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.screenlock.domain.model.KioskSettings
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import unnamed.DirectBootLazyFactoryImpl
import unnamed.Injector
import unnamed.ScreenLockConfigRepository
import unnamed.ScreenLockConfigRepositoryImpl
import unnamed.ScreenLockEnabledChecker
import unnamed.SharedPrefsSettingsDataSource

/**
 * The rules the kiosk and lock jobs rest on: of the stored locks the one of lowest priority number
 * is in force (command lock before kiosk), only the kiosk is kept for recovery, a lock put again
 * under its priority replaces the stored one, and the connection's screen-lock check follows.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenLockConfigsTest {

    private fun repository(): ScreenLockConfigRepository {
        val context = RuntimeEnvironment.getApplication()
        return ScreenLockConfigRepositoryImpl(
            DirectBootLazyFactoryImpl.create(
                context, Injector.infoComponent.getDeviceInfo(), Injector.bootInfoComponent.getBootInfoRepository(),
                "screen_lock"
            ) { SharedPrefsSettingsDataSource(it) }
        )
    }

    @Test
    fun lowestPriorityLockIsInForceAndKioskIsRecoverable() {
        val configs = repository()
        val checker = ScreenLockEnabledChecker(configs)
        val current = configs.observeCurrentConfig().test()
        assertFalse(checker.isScreenLockEnabled())

        val kiosk = ScreenLockConfig.Kiosk(KioskSettings.SingleApp("com.example.pos"))
        configs.putConfig(kiosk)
        configs.putConfig(ScreenLockConfig.Command)
        assertEquals(ScreenLockConfig.Command, configs.currentConfig)
        assertTrue(checker.isScreenLockEnabled())
        assertEquals(listOf(ScreenLockConfig.Command, kiosk), configs.getConfigs())
        assertEquals(listOf<ScreenLockConfig>(kiosk), configs.getRecoverableConfigs())

        // The same priority again: the kiosk's app is replaced, not added.
        val otherKiosk = ScreenLockConfig.Kiosk(KioskSettings.SingleApp("com.example.shop"))
        configs.putConfig(otherKiosk)
        assertEquals(listOf(ScreenLockConfig.Command, otherKiosk), repository().getConfigs())

        configs.deleteConfig(ScreenLockConfig.Command)
        assertEquals(otherKiosk, configs.currentConfig)
        configs.deleteConfig(otherKiosk)
        assertFalse(checker.isScreenLockEnabled())
        assertEquals(
            listOf(ScreenLockConfig.None, kiosk, ScreenLockConfig.Command, ScreenLockConfig.Command, otherKiosk, ScreenLockConfig.None),
            current.values()
        )
    }
}
