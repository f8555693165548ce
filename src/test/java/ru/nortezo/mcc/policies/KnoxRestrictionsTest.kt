package ru.nortezo.mcc.policies

import androidx.room.Room
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.custom.CustomDeviceManager
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy.PREFER_KNOX
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.policies.data.datasource.room.PolicyStateDb
import ru.nortezo.mcc.policies.domain.model.InvalidPolicyValueException
import ru.nortezo.mcc.policies.domain.model.PolicyActivationMode.Persistent
import ru.nortezo.mcc.policies.domain.model.PolicyName
import ru.nortezo.mcc.policies.domain.model.PolicyOperation
import unnamed.ApiResolver2
import unnamed.DeviceManagerHolder
import unnamed.FrameworkApiResolver5
import unnamed.KnoxInfo
import unnamed.PolicyRegistry2
import unnamed.PolicyResolver
import unnamed.PolicyStateChanger
import unnamed.PolicyStateRepository

/**
 * Knox restrictions through the policy engine, paired as the factory does for PREFER_KNOX: the Knox
 * preconditions table and the Knox restrictions table on the Knox stand-in (stay awake while
 * charging, USB file transfer, data roaming, embedded markets), a value of the wrong type refused, a removed policy
 * back at its default.
 */
@RunWith(RobolectricTestRunner::class)
class KnoxRestrictionsTest {

    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, PolicyStateDb::class.java).allowMainThreadQueries().build()

    private fun <T> unused(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, m, _ -> error("${m.name} not expected") })

    private val exactStrategy = FrameworkApiResolver5(unused(MonitorInfo::class.java), unused(KnoxInfo::class.java))
    private val repository = PolicyStateRepository(exactStrategy, object : DirectBootAwareLazyFactory<PolicyStateDb> {
        override fun getBeforeUnlock() = db
        override fun getAfterUnlock() = db
        override fun get() = db
    })
    private val table = DeviceManagerHolder(context, unused(ApiResolver2::class.java), null, unused(MonitorSettingsRepository::class.java))
    private val changer = PolicyStateChanger(
        exactStrategy,
        PolicyResolver { name, _, _ -> PolicyRegistry2().createPolicy(name)!! to table.createPolicyHandler(name)!! },
        repository,
    )
    private val knox = EnterpriseDeviceManager.getInstance(context)
    private val settings = CustomDeviceManager.getInstance().settingsManager

    private fun change(name: PolicyName, operation: PolicyOperation) =
        changer.execute(name, false, operation, PREFER_KNOX, Persistent, false)

    @After
    fun close() = db.close()

    @Test
    fun knoxRestrictionsAreAppliedAndRemoved() {
        change(PolicyName.STAY_AWAKE_WHILE_CHARGING, PolicyOperation.Set(true))
        change(PolicyName.DISALLOW_USB_FILE_TRANSFER, PolicyOperation.Set(true))
        change(PolicyName.DISALLOW_DATA_ROAMING, PolicyOperation.Set(true))
        change(PolicyName.DISALLOW_EMBEDDED_MARKETS, PolicyOperation.Set(true))
        assertFalse(knox.applicationPolicy.getApplicationStateEnabled("com.huawei.appmarket"))
        assertFalse(knox.applicationPolicy.getApplicationStateEnabled("com.amazon.venezia"))
        assertTrue(settings.stayAwakeState)
        assertFalse(knox.restrictionPolicy.isUsbMediaPlayerAvailable(false))
        assertFalse(knox.roamingPolicy.isRoamingDataEnabled)

        val wrong = runCatching { change(PolicyName.STAY_AWAKE_WHILE_CHARGING, PolicyOperation.Set("on")) }
        assertTrue(wrong.exceptionOrNull() is InvalidPolicyValueException)
        assertTrue(settings.stayAwakeState)

        change(PolicyName.STAY_AWAKE_WHILE_CHARGING, PolicyOperation.Remove)
        change(PolicyName.DISALLOW_USB_FILE_TRANSFER, PolicyOperation.Remove)
        change(PolicyName.DISALLOW_EMBEDDED_MARKETS, PolicyOperation.Remove)
        assertTrue(knox.applicationPolicy.getApplicationStateEnabled("com.huawei.appmarket"))
        assertFalse(settings.stayAwakeState)
        assertTrue(knox.restrictionPolicy.isUsbMediaPlayerAvailable(false))
        assertTrue(repository.findPolicySet(PolicyName.STAY_AWAKE_WHILE_CHARGING, false).isEmpty())
        assertEquals(true, repository.findPolicySet(PolicyName.DISALLOW_DATA_ROAMING, false).single().value.value)
    }
}
