package ru.nortezo.mcc.networkrestrictions

import ru.nortezo.mcc.common.CommandNotSupportedException
import android.app.admin.DevicePolicyManager
import com.samsung.android.knox.EnterpriseDeviceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.assignables.model.entity.NetworkRestrictionsTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.policies.domain.model.BooleanPolicy
import ru.nortezo.mcc.policies.domain.model.StringPolicy
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import unnamed.Injector

/**
 * J54/S20: a network restrictions profile reaches the supervisors Injector's factories choose: on a Knox
 * device without an owner, Knox refuses cellular data and keeps Wi-Fi to the trusted networks (following
 * their changes) until the profile is removed; on an owner device mobile data can't be restricted.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkSupervisorsTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun holder(mobileData: Boolean) = AssignableHolder(
        NetworkRestrictionsTarget(), emptyList(),
        listOf(BooleanPolicy("mobileData", mobileData), BooleanPolicy("untrustedNetworks", false), StringPolicy("wifiState", "userControlled"))
    )

    /** As the assignable queue's worker: off the main thread (the policy engine's database). */
    private fun <T> worker(block: () -> T): Result<T> =
        java.util.concurrent.Executors.newSingleThreadExecutor().let { io -> runCatching { io.submit(block).get() }.also { io.shutdown() } }

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun knoxRestrictsMobileDataAndUntrustedWifi() {
        EnterpriseDeviceManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val knox = EnterpriseDeviceManager.getInstance(context)
        val corp = WifiNetwork.Personal(ssid = "Corp")
        val store = WifiNetwork.Personal(ssid = "Store")
        listOf(corp, store).forEach(Injector.wifiNetworksRepository::add)
        val whiteList = { knox.wifiPolicy.wifiSsidsFromWhiteLists.flatMap { it.entries }.toSet() }

        val applicator = Injector.networkRestrictionsApplicator
        worker { applicator.apply(holder(mobileData = false), null) }.getOrThrow()
        await("cellular data refused") { !knox.restrictionPolicy.isCellularDataAllowed }
        await("trusted networks only") { whiteList() == setOf("Corp", "Store") }
        assertEquals(listOf("*"), knox.wifiPolicy.wifiSsidsFromBlackLists.single().entries)
        assertTrue(knox.wifiPolicy.isWifiSsidRestrictionActive)

        Injector.wifiNetworksRepository.delete(store)
        await("the removed network taken off") { whiteList() == setOf("Corp") }

        worker { applicator.remove(holder(mobileData = false)) }.getOrThrow()
        assertTrue("cellular data given back", knox.restrictionPolicy.isCellularDataAllowed)
        assertTrue(whiteList().isEmpty())
        assertFalse(knox.wifiPolicy.isWifiSsidRestrictionActive)
        Injector.wifiNetworksRepository.delete(corp)
    }

    @Test
    fun mobileDataIsNotRestrictedWithoutKnox() {
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        shadowOf(dpm).setDeviceOwner(AdminReceiver.getAdminComponent(context))
        Injector.wifiNetworksRepository.add(WifiNetwork.Personal(ssid = "Corp"))
        val refused = worker { Injector.networkRestrictionsApplicator.apply(holder(mobileData = true), null) }
        assertTrue(refused.exceptionOrNull()?.cause is CommandNotSupportedException)
        worker { Injector.networkRestrictionsApplicator.remove(holder(mobileData = true)) }.getOrThrow()
    }
}
