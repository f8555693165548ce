package ru.nortezo.mcc.networkrestrictions

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.os.UserManager
import androidx.room.Room
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import unnamed.WifiNetworksSupervisor
import unnamed.WifiTrustedNetworksMonitorFactoryImpl
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.networkrestrictions.domain.model.WifiPolicyState
import ru.nortezo.mcc.networkrestrictions.domain.model.exception.CannotDisableMobileNetworksException
import ru.nortezo.mcc.policies.data.datasource.room.PolicyStateDb
import ru.nortezo.mcc.policies.domain.model.PolicyName
import ru.nortezo.mcc.policies.domain.model.PolicyOperation
import unnamed.WifiStateSupervisor
import unnamed.AppStateSupervisorResolver
import unnamed.ChangeOtaUpdatesEnabledUseCase
import unnamed.CheckAyyaAvailabilityUseCase
import unnamed.GetExactApiStrategyForPolicyUseCaseImpl
import unnamed.HardwareEnabler
import unnamed.Injector
import unnamed.ManagedPolicyProvider
import unnamed.MobileDataSupervisor
import unnamed.MobileDataSupervisorFactory
import unnamed.NetworkRestrictionsFactory
import unnamed.NetworkRestrictionsModule
import unnamed.CommonRestrictionsPreconditions
import unnamed.PolicyResolver
import unnamed.PolicyStateChanger
import unnamed.PolicyStateRepository
import unnamed.SetVpnLockdownEnabledUseCase
import unnamed.SetVpnClientUidUseCase
import unnamed.WifiNetworksProvider
import unnamed.WifiNetworksRepository
import unnamed.WifiTrustedNetworksSupervisor
import unnamed.WifiNetworksSupervisorFactory
import unnamed.WifiSecurityLevelMapper
import unnamed.WifiStateSupervisorFactory
import java.lang.reflect.Proxy

/**
 * The network restrictions profile, from its stored settings to the device: the Wi-Fi state
 * policy enforced through the policy engine (the Wi-Fi change restriction set, Wi-Fi switched
 * off), the supervisors started or stopped by the settings, a combination that would leave no
 * network refused, untrusted Wi-Fi networks disabled by the owner's networks supervisor, and
 * everything lifted on removal. The mobile-data supervisor of the telephony part (and, where the
 * owner's is not used, the Wi-Fi networks supervisor) are recorded here.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkRestrictionsApplyTest {

    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, PolicyStateDb::class.java).allowMainThreadQueries().build()
    private val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

    private fun <T> unused(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, m, _ -> error("${m.name} not expected") })

    private val info = Injector.infoComponent
    private val exactStrategy = GetExactApiStrategyForPolicyUseCaseImpl(info.getMonitorInfo(), info.getKnoxInfo())
    private val policies = PolicyStateRepository(exactStrategy, object : DirectBootAwareLazyFactory<PolicyStateDb> {
        override fun getBeforeUnlock() = db
        override fun getAfterUnlock() = db
        override fun get() = db
    })
    private val preconditions = CommonRestrictionsPreconditions(unused(CheckAyyaAvailabilityUseCase::class.java), policies, info.getMonitorInfo())
    private val table = ManagedPolicyProvider(
        context,
        unused(AppStateSupervisorResolver::class.java),
        unused(SetVpnClientUidUseCase::class.java),
        unused(SetVpnLockdownEnabledUseCase::class.java),
        unused(HardwareEnabler::class.java),
        unused(ChangeOtaUpdatesEnabledUseCase::class.java),
        unused(WifiSecurityLevelMapper::class.java),
        info.getMonitorInfo()
    )
    private val changer = PolicyStateChanger(
        exactStrategy,
        PolicyResolver { name, _, _ -> preconditions.createPolicy(name)!! to table.createPolicyHandler(name)!! },
        policies,
    )

    private val calls = mutableListOf<String>()
    private val mobile = object : MobileDataSupervisor {
        override fun applyMobileDataRestriction() { calls += "mobile apply" }
        override fun startEnforcement() { calls += "mobile start" }
        override fun stopEnforcement() { calls += "mobile stop" }
    }
    private val networks = object : WifiTrustedNetworksSupervisor {
        override fun applyRestrictions() { calls += "wifi apply" }
        override fun startEnforcement() { calls += "wifi start" }
        override fun stopEnforcement() { calls += "wifi stop" }
        override fun allowUntrustedNetworks() { calls += "wifi allow" }
    }
    private var wifiOn = true
    private var switchRefusals = -1 // counts refused switches once set to 0
    private val wifiState = object : WifiStateSupervisor {
        override val isWifiEnabled get() = wifiOn
        override fun setEnabled(isEnable: Boolean) {
            if (switchRefusals >= 0) { switchRefusals++; throw SecurityException("Wi-Fi switch refused") }
            wifiOn = isEnable
        }
    }

    private val module = NetworkRestrictionsModule()
    private val mobileData = module.mobileDataRestrictionsRepository(
        module.mobileDataFactory(context, info.getDeviceInfo(), Injector.bootInfoComponent.getBootInfoRepository())
    )
    private val wifi = module.wifiRestrictionsRepository(
        module.wifiDataFactory(context, info.getDeviceInfo(), Injector.bootInfoComponent.getBootInfoRepository())
    )
    private var trustedNetworks = emptyList<WifiNetwork>()
    private val trusted = object : WifiNetworksRepository by unused(WifiNetworksRepository::class.java) {
        override fun getAll() = trustedNetworks
    }

    private val factory = NetworkRestrictionsFactory()
    private val mobileFactory = object : MobileDataSupervisorFactory {
        override fun resolveApi(apiResolutionStrategy: FrameworkApiResolutionStrategy) = mobile
    }
    private val networksFactory = object : WifiNetworksSupervisorFactory {
        override fun createWifiNetworksSupervisor(apiResolutionStrategy: FrameworkApiResolutionStrategy) = networks
    }
    private val supervisor = factory.createNetworkRestrictionsSupervisor(
        unnamed.ExecuteWithoutExistingRestrictionsUseCaseImpl(policies, changer),
        changer,
        object : WifiStateSupervisorFactory {
            override fun resolveApi(apiResolutionStrategy: FrameworkApiResolutionStrategy) = wifiState
        },
    )
    private val apply = factory.createNetworkRestrictions(mobileData, mobileFactory, wifi, networksFactory, WifiNetworksProvider(trusted), supervisor)
    private val remove = factory.createMobileWifiSupervisor(mobileFactory, networksFactory, supervisor)

    private fun wifiChangeRestricted() =
        (context.getSystemService(Context.USER_SERVICE) as UserManager).hasUserRestriction(UserManager.DISALLOW_CHANGE_WIFI_STATE)

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @After
    fun close() = db.close()

    @Test
    fun wifiStateIsEnforcedAndLiftedOnRemoval() {
        shadowOf(dpm).setDeviceOwner(AdminReceiver.getAdminComponent(context))
        mobileData.setMobileData(true)
        wifi.setUntrustedNetworks(true)
        wifi.setWifiState(WifiPolicyState.ALWAYS_OFF)

        apply.apply()
        // Wi-Fi is switched off first, then the restriction is set and stored (WifiStateEnforcer)
        waitFor { !wifiOn && policies.findPolicySet(PolicyName.DISALLOW_CHANGE_WIFI_STATE, false).isNotEmpty() }
        assertTrue(wifiChangeRestricted())
        assertFalse(wifiOn)
        assertEquals(listOf("mobile start", "wifi stop", "wifi allow"), calls)
        assertEquals(1, policies.findPolicySet(PolicyName.DISALLOW_CHANGE_WIFI_STATE, false).size)

        // the profile is removed: its settings are cleared first, then the restrictions lifted
        calls.clear()
        mobileData.setMobileData(null)
        wifi.setUntrustedNetworks(null)
        wifi.setWifiState(null)
        remove.enforce()
        assertFalse(wifiChangeRestricted())
        assertEquals(listOf("mobile stop", "wifi stop", "wifi allow"), calls)
        assertTrue(policies.findPolicySet(PolicyName.DISALLOW_CHANGE_WIFI_STATE, false).isEmpty())
    }

    @Test
    fun aWifiRestrictionSetBeforeStaysWhenWifiCannotBeSwitched() {
        shadowOf(dpm).setDeviceOwner(AdminReceiver.getAdminComponent(context))
        changer.execute(PolicyName.DISALLOW_CHANGE_WIFI_STATE, false, PolicyOperation.Set(true), FrameworkApiResolutionStrategy.MOST_SUITABLE)
        assertTrue(wifiChangeRestricted())
        switchRefusals = 0
        mobileData.setMobileData(true)
        wifi.setUntrustedNetworks(true)
        wifi.setWifiState(WifiPolicyState.ALWAYS_OFF)

        apply.apply()
        // the restriction is lifted for the switch, which fails, and set again (ExecuteWithoutExistingRestrictionsUseCaseImpl)
        waitFor { switchRefusals > 0 && wifiChangeRestricted() }
        assertTrue(wifiChangeRestricted())
        assertEquals(1, policies.findPolicySet(PolicyName.DISALLOW_CHANGE_WIFI_STATE, false).size)
    }

    @Test
    @Suppress("DEPRECATION")
    fun untrustedWifiNetworksAreDisabledByTheOwnerSupervisor() {
        shadowOf(dpm).setDeviceOwner(AdminReceiver.getAdminComponent(context))
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val corporate = wifiManager.addNetwork(WifiConfiguration().apply { SSID = "\"Corp\"" })
        val cafe = wifiManager.addNetwork(WifiConfiguration().apply { SSID = "\"Cafe\"" })
        listOf(corporate, cafe).forEach { wifiManager.enableNetwork(it, false) }
        trustedNetworks = listOf(WifiNetwork.Personal(ssid = "Corp"))
        val owner = WifiNetworksSupervisor(context, wifi, trusted, WifiTrustedNetworksMonitorFactoryImpl(context))
        val ownerFactory = object : WifiNetworksSupervisorFactory {
            override fun createWifiNetworksSupervisor(apiResolutionStrategy: FrameworkApiResolutionStrategy) = owner
        }
        mobileData.setMobileData(false)
        wifi.setUntrustedNetworks(false)
        wifi.setWifiState(WifiPolicyState.USER_CONTROLLED)

        factory.createNetworkRestrictions(mobileData, mobileFactory, wifi, ownerFactory, WifiNetworksProvider(trusted), supervisor).apply()
        try {
            waitFor { !shadowOf(wifiManager).isNetworkEnabled(cafe) }
            assertFalse(shadowOf(wifiManager).isNetworkEnabled(cafe))
            assertTrue(shadowOf(wifiManager).isNetworkEnabled(corporate))
            assertEquals(listOf("mobile start"), calls)
        } finally {
            owner.stopEnforcement()
        }
    }

    @Test
    fun noMobileDataAndNoUntrustedWifiWithoutTrustedNetworksIsRefused() {
        shadowOf(dpm).setDeviceOwner(AdminReceiver.getAdminComponent(context))
        mobileData.setMobileData(false)
        wifi.setUntrustedNetworks(false)
        wifi.setWifiState(WifiPolicyState.ALWAYS_ON)

        val refused = runCatching { apply.apply() }
        assertTrue(refused.exceptionOrNull() is CannotDisableMobileNetworksException)
        assertTrue(calls.isEmpty())
        assertFalse(wifiChangeRestricted())
    }
}
