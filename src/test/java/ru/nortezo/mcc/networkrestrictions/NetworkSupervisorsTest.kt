package ru.nortezo.mcc.networkrestrictions

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.nortezo.mcc.assignables.model.entity.NetworkRestrictionsTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.policies.domain.model.BooleanPolicy
import ru.nortezo.mcc.policies.domain.model.StringPolicy
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import unnamed.Injector

/**
 * A network restrictions profile reaches the supervisors Injector's factories choose: on the Knox
 * stand-in without an owner, Knox's. No Knox licence is active, so Knox refuses their calls: turning mobile
 * data off is refused and only logged (nothing is taken, so lifting has nothing to give back), and the Wi-Fi
 * steps' refusal (SecurityException) fails both applying and lifting the profile.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkSupervisorsTest {

    private fun holder(mobileData: Boolean) = AssignableHolder(
        NetworkRestrictionsTarget(), emptyList(),
        listOf(BooleanPolicy("mobileData", mobileData), BooleanPolicy("untrustedNetworks", false), StringPolicy("wifiState", "userControlled"))
    )

    /** As the assignable queue's worker: off the main thread (the policy engine's database). */
    private fun <T> worker(block: () -> T): Result<T> =
        java.util.concurrent.Executors.newSingleThreadExecutor().let { io -> runCatching { io.submit(block).get() }.also { io.shutdown() } }

    @Test
    fun networkRestrictionsAreRefusedWithoutAKnoxLicence() {
        Injector.wifiNetworksRepository.add(WifiNetwork.Personal(ssid = "Corp"))
        val applied = worker { Injector.networkRestrictionsApplicator.apply(holder(mobileData = false), null) }
        assertTrue("${applied.exceptionOrNull()}", applied.exceptionOrNull()?.cause is SecurityException)
        val lifted = worker { Injector.networkRestrictionsApplicator.remove(holder(mobileData = false)) }
        assertTrue("${lifted.exceptionOrNull()}", lifted.exceptionOrNull()?.cause is SecurityException)
    }
}
