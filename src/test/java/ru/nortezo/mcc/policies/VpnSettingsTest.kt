package ru.nortezo.mcc.policies

import android.app.admin.DevicePolicyManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.events.domain.model.EventPolicyInstallError
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import unnamed.Injector

/**
 * The VPN settings the policy applicators write (Injector.monitorSettingsComponent: MonitorSettingsComponent over
 * ProviderModule): the client and the lockdown stored in monitor_config and applied as the always-on VPN (the
 * platform's part is not simulated: no refusal is reported once the app is owner); without owner privileges the
 * refusal is reported against the lockdown VPN restriction.
 */
@RunWith(RobolectricTestRunner::class)
class VpnSettingsTest {

    private val context = RuntimeEnvironment.getApplication()
    private val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    private val admin = AdminReceiver.getAdminComponent(context)

    @Test
    fun clientAndLockdownStoredAndAppliedAsOwner() {
        val sent = mutableListOf<UniversalEvent>()
        Injector.sendUniversalEventUseCase = object : SendUniversalEventUseCase {
            override fun execute(event: UniversalEvent, channel: ServerType) { sent += event }
        }
        val vpn = Injector.monitorSettingsComponent
        // not an owner yet: refused and reported against the lockdown VPN restriction
        vpn.getSettingsWriter().setValue("com.example.vpn")
        val refused = sent.filterIsInstance<EventPolicyInstallError>().single()
        assertEquals(listOf("setLockdownVpn", -1000000031), listOf(refused.policy_name, refused.error_code))

        shadowOf(dpm).setDeviceOwner(admin)
        vpn.getSettingsReader().setScreenLock(true)
        vpn.getSettingsWriter().setValue("com.example.other")
        assertEquals(1, sent.size)
        val stored = context.getSharedPreferences("monitor_config", Context.MODE_PRIVATE).all
        assertEquals(listOf("com.example.other", true), listOf(stored["connectivity.vpn.vpnClientUid"], stored["connectivity.vpn.vpnLockdownEnabled"]))
    }
}
