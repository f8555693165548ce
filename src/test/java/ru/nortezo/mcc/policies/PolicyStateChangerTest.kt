package ru.nortezo.mcc.policies

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.pm.PackageInfo
import android.os.UserManager
import androidx.room.Room
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.policies.data.datasource.room.PolicyStateDb
import ru.nortezo.mcc.policies.domain.model.PolicyActivationMode
import ru.nortezo.mcc.policies.domain.model.PolicyName
import ru.nortezo.mcc.policies.domain.model.PolicyOperation
import ru.nortezo.mcc.policies.domain.model.exception.PolicyPreconditionFailedException
import unnamed.GetExactApiStrategyForPolicyUseCaseImpl
import unnamed.KnoxInfo
import unnamed.PolicyResolver
import unnamed.PolicyStateChanger
import unnamed.PolicyStateRepository
import unnamed.AppStateSupervisorResolver
import unnamed.BluetoothPolicyHolder
import unnamed.ChangeOtaUpdatesEnabledUseCase
import unnamed.CheckAyyaAvailabilityUseCase
import unnamed.CommonRestrictionsPreconditions
import unnamed.ComponentStateController
import unnamed.DeviceMonitorInfo
import unnamed.HardwareEnabler
import unnamed.Injector
import unnamed.ManagedPolicyProvider
import unnamed.SetVpnLockdownEnabledUseCase
import unnamed.SetVpnClientUidUseCase
import unnamed.WifiSecurityLevelMapper

/**
 * The policy engine's rules, with the applicators of the common restrictions table: a restriction
 * applied through DevicePolicyManager (a value of the wrong type refused: PolicyProfileApplyTest), persistent and
 * temporary states stored, temporary owners merged, the persistent value restored when the last
 * temporary owner leaves.
 */
@RunWith(RobolectricTestRunner::class)
class PolicyStateChangerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, PolicyStateDb::class.java).allowMainThreadQueries().build()
    private val admin = AdminReceiver.getAdminComponent(context)
    private val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

    private fun <T> unused(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, m, _ -> error("${m.name} not expected") })

    private val exactStrategy = GetExactApiStrategyForPolicyUseCaseImpl(unused(MonitorInfo::class.java), unused(KnoxInfo::class.java))
    private val repository = PolicyStateRepository(exactStrategy, object : DirectBootAwareLazyFactory<PolicyStateDb> {
        override fun getBeforeUnlock() = db
        override fun getAfterUnlock() = db
        override fun get() = db
    })
    // the common preconditions; the Ayya hardware check is not needed here
    private val preconditions = CommonRestrictionsPreconditions(unused(CheckAyyaAvailabilityUseCase::class.java), repository, DeviceMonitorInfo(context))

    // the common restrictions table; the policies here need none of its use cases
    private val table = ManagedPolicyProvider(
        context,
        unused(AppStateSupervisorResolver::class.java),
        unused(SetVpnClientUidUseCase::class.java),
        unused(SetVpnLockdownEnabledUseCase::class.java),
        unused(HardwareEnabler::class.java),
        unused(ChangeOtaUpdatesEnabledUseCase::class.java),
        unused(WifiSecurityLevelMapper::class.java),
        DeviceMonitorInfo(context)
    )
    private val changer = PolicyStateChanger(
        exactStrategy,
        PolicyResolver { name, _, _ -> preconditions.createPolicy(name)!! to table.createPolicyHandler(name)!! },
        repository,
    )

    private fun restricted() =
        (context.getSystemService(Context.USER_SERVICE) as UserManager).hasUserRestriction(UserManager.DISALLOW_CONFIG_WIFI)

    private fun change(operation: PolicyOperation, mode: PolicyActivationMode, ignoreWarnings: Boolean = false) =
        changer.execute(PolicyName.DISALLOW_CONFIG_WIFI, false, operation, PREFER_ANDROID_ENTERPRISE, mode, ignoreWarnings)

    @After
    fun close() = db.close()

    @Test
    fun temporaryOwnersOverrideAndRestoreThePersistentValue() {
        shadowOf(dpm).setDeviceOwner(admin)
        change(PolicyOperation.Set(false), PolicyActivationMode.Persistent)
        assertFalse(restricted())

        change(PolicyOperation.Set(true), PolicyActivationMode.Temporary("kiosk"))
        change(PolicyOperation.Set(true), PolicyActivationMode.Temporary("network"))
        assertTrue(restricted())
        val temporary = repository.findPolicies(PolicyName.DISALLOW_CONFIG_WIFI, false, PREFER_ANDROID_ENTERPRISE)
            .single { it.mode is PolicyActivationMode.Temporary }
        assertEquals(PolicyActivationMode.Temporary(setOf("kiosk", "network")), temporary.mode)

        // another temporary value while one is in force is a mistake
        val mistake = runCatching { change(PolicyOperation.Set(false), PolicyActivationMode.Temporary("other")) }
        assertTrue(mistake.exceptionOrNull() is IllegalStateException)

        // one owner leaves: still restricted; the last one leaves: the persistent value is back
        change(PolicyOperation.Remove, PolicyActivationMode.Temporary("kiosk"))
        assertTrue(restricted())
        change(PolicyOperation.Remove, PolicyActivationMode.Temporary("network"))
        assertFalse(restricted())
        val states = repository.findPolicySet(PolicyName.DISALLOW_CONFIG_WIFI, false)
        assertEquals(setOf(PolicyActivationMode.Persistent), states.map { it.mode }.toSet())
        assertEquals(false, states.single().value.value)
    }

    @Test
    fun playMarketRestrictionHidesTheStoreUntilLifted() {
        shadowOf(dpm).setDeviceOwner(admin)
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        val apps = ManagedPolicyProvider(
            context, Injector.applicationsComponent.appStateSupervisorFactoryProvider.get(), unused(SetVpnClientUidUseCase::class.java),
            unused(SetVpnLockdownEnabledUseCase::class.java), unused(HardwareEnabler::class.java), unused(ChangeOtaUpdatesEnabledUseCase::class.java),
            unused(WifiSecurityLevelMapper::class.java), DeviceMonitorInfo(context)
        )
        val playMarket = PolicyStateChanger(
            exactStrategy, PolicyResolver { name, _, _ -> preconditions.createPolicy(name)!! to apps.createPolicyHandler(name)!! }, repository
        )
        playMarket.execute(PolicyName.DISALLOW_PLAY_MARKET, false, PolicyOperation.Set(true), PREFER_ANDROID_ENTERPRISE, PolicyActivationMode.Persistent, false)
        assertTrue(dpm.isApplicationHidden(admin, "com.android.vending"))
        playMarket.execute(PolicyName.DISALLOW_PLAY_MARKET, false, PolicyOperation.Remove, PREFER_ANDROID_ENTERPRISE, PolicyActivationMode.Persistent, false)
        assertFalse(dpm.isApplicationHidden(admin, "com.android.vending"))
    }

    @Test
    fun installAppsRestrictionHidesThePackageInstallerUntilLifted() {
        shadowOf(dpm).setDeviceOwner(admin)
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.packageinstaller" })
        val system = BluetoothPolicyHolder(
            context, Injector.applicationsComponent.appStateSupervisorFactoryProvider.get(),
            unused(ComponentStateController::class.java), unused(ChangeOtaUpdatesEnabledUseCase::class.java)
        )
        val installApps = PolicyStateChanger(
            exactStrategy, PolicyResolver { name, _, _ -> preconditions.createPolicy(name)!! to system.createPolicyHandler(name)!! }, repository
        )
        installApps.execute(PolicyName.DISALLOW_INSTALL_APPS, false, PolicyOperation.Set(true), PREFER_ANDROID_ENTERPRISE, PolicyActivationMode.Persistent, false)
        assertTrue(dpm.isApplicationHidden(admin, "com.android.packageinstaller"))
        installApps.execute(PolicyName.DISALLOW_INSTALL_APPS, false, PolicyOperation.Remove, PREFER_ANDROID_ENTERPRISE, PolicyActivationMode.Persistent, false)
        assertFalse(dpm.isApplicationHidden(admin, "com.android.packageinstaller"))
    }

    @Test
    fun aRemoveByOneWhoIsNoOwnerKeepsTheValue() {
        shadowOf(dpm).setDeviceOwner(admin)
        change(PolicyOperation.Set(true), PolicyActivationMode.Temporary("network"))
        change(PolicyOperation.Remove, PolicyActivationMode.Temporary("kiosk"))
        // "network" still holds the value
        assertTrue(restricted())
        val temporary = repository.findPolicies(PolicyName.DISALLOW_CONFIG_WIFI, false, PREFER_ANDROID_ENTERPRISE).single()
        assertEquals(PolicyActivationMode.Temporary(setOf("network")), temporary.mode)
    }

    @Test
    fun failedPreconditionLeavesTheDeviceAlone() {
        // not a device owner: the Wi-Fi settings restriction's precondition fails
        val failure = runCatching { change(PolicyOperation.Set(true), PolicyActivationMode.Persistent) }
        assertTrue(failure.exceptionOrNull() is PolicyPreconditionFailedException)
        change(PolicyOperation.Set(true), PolicyActivationMode.Persistent, ignoreWarnings = true)
        assertFalse(restricted())
        assertTrue(repository.findPolicies(PolicyName.DISALLOW_CONFIG_WIFI, false, PREFER_ANDROID_ENTERPRISE).isEmpty())
    }
}
