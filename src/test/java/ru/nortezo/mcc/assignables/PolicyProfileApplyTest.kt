package ru.nortezo.mcc.assignables

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.os.UserManager
import androidx.room.Room
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Single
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
import ru.nortezo.mcc.assignables.data.datasource.room.AssignableHolderDb
import ru.nortezo.mcc.assignables.data.repository.SourceHolderRepositoryFactoryImpl
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.OwnerDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.policies.data.datasource.room.PolicyStateDb
import ru.nortezo.mcc.events.data.repository.PolicyEventRepositoryImpl
import ru.nortezo.mcc.events.domain.model.EventPolicyInstallError
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import unnamed.AppStateSupervisorResolver
import unnamed.ChangeOtaUpdatesEnabledUseCase
import unnamed.CheckAyyaAvailabilityUseCase
import unnamed.CombinedProfileApplicator
import unnamed.ConnectionListener
import unnamed.DeviceEncryptionManager
import unnamed.DeviceMonitorInfo
import unnamed.GetExactApiStrategyForPolicyUseCaseImpl
import unnamed.HardwareEnabler
import unnamed.KnoxInfo
import unnamed.KnoxInfoProvider
import unnamed.ManagedPolicyProvider
import unnamed.PasswordChangeSupervisor
import unnamed.CommonRestrictionsPreconditions
import unnamed.PolicyResolver
import unnamed.PolicyStateChanger
import unnamed.PolicyStateRepository
import unnamed.SetVpnLockdownEnabledUseCase
import unnamed.SetVpnClientUidUseCase
import unnamed.UnitSingleSource
import unnamed.WifiSecurityLevelMapper

/**
 * The synchronisation's apply step for the device owner's restrictions profile: profiles parsed from the server's JSON,
 * stored as pending holders, applied by CombinedProfileApplicator through the policy engine to
 * DevicePolicyManager; a policy with a value of the wrong type is reported and the others still applied.
 */
@RunWith(RobolectricTestRunner::class)
class PolicyProfileApplyTest {

    private val context = RuntimeEnvironment.getApplication()
    private val admin = AdminReceiver.getAdminComponent(context)
    private val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    private val policyDb = Room.inMemoryDatabaseBuilder(context, PolicyStateDb::class.java).allowMainThreadQueries().build()
    private val holderDb = Room.inMemoryDatabaseBuilder(context, AssignableHolderDb::class.java).allowMainThreadQueries().build()

    private fun <T> unused(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, m, _ -> error("${m.name} not expected") })

    private fun <T> factory(db: T) = object : DirectBootAwareLazyFactory<T> {
        override fun getBeforeUnlock() = db
        override fun getAfterUnlock() = db
        override fun get() = db
    }

    private val strategy = GetExactApiStrategyForPolicyUseCaseImpl(unused(MonitorInfo::class.java), unused(KnoxInfo::class.java))
    private val policyStates = PolicyStateRepository(strategy, factory(policyDb))
    private val preconditions = CommonRestrictionsPreconditions(unused(CheckAyyaAvailabilityUseCase::class.java), policyStates, DeviceMonitorInfo(context))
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

    // the events that would go to the server
    private val sent = mutableListOf<UniversalEvent>()

    // the restrictions profile needs none of the Knox, encryption or password parts
    private val applicator = CombinedProfileApplicator(
        PolicyStateChanger(strategy, PolicyResolver { name, _, _ -> preconditions.createPolicy(name)!! to table.createPolicyHandler(name)!! }, policyStates),
        PolicyEventRepositoryImpl(object : SendUniversalEventUseCase {
            override fun execute(event: UniversalEvent, destination: ServerType) {
                sent += event
            }
        }),
        unused(DeviceEncryptionManager::class.java),
        unused(PasswordChangeSupervisor::class.java),
        { error("not expected") },
        unused(ConnectionListener::class.java),
        unused(UnitSingleSource::class.java),
        { _: Boolean -> Single.just(Unit) },
        DeviceMonitorInfo(context),
        KnoxInfoProvider(context),
    )

    @After
    fun close() {
        policyDb.close()
        holderDb.close()
    }

    private fun restrictions(id: Int, version: Int, policies: String) =
        Gson().fromJson("""{"id":$id,"version":$version,"aek":60$id,"checksum":"c$id$version","type":1,
            "profileType":"RESTRICTIONS_DEVICE_OWNER","name":"Owner restrictions","policies":[$policies]}""",
            Assignable::class.java) as AssignableProfile

    private fun wifiRestricted() =
        (context.getSystemService(Context.USER_SERVICE) as UserManager).hasUserRestriction(UserManager.DISALLOW_CONFIG_WIFI)

    @Test
    fun storedRestrictionProfilesAreAppliedInTurn() {
        shadowOf(dpm).setDeviceOwner(admin)
        val sources = SourceHolderRepositoryFactoryImpl(factory(holderDb)).get()
        val first = restrictions(21, 1, """{"id":"DISALLOW_CONFIG_WIFI","value":true},{"id":"setOrganizationName","value":"Нортезо"},{"id":"setDeviceOwnerLockScreenInfo","value":"Нортезо, т. 100"}""")
        val second = restrictions(21, 2, """{"id":"DISALLOW_ADJUST_VOLUME","value":true},{"id":"setOrganizationName","value":42}""")
        val target = OwnerDeviceRestrictionsTarget()

        sources.add(AssignableHolder(target, first, first.policies).copy(status = AssignableHolderStatus.PENDING_APPLY))
        val pending = sources.get(AssignableHolderStatus.PENDING_APPLY).single()
        applicator.apply(pending, null)
        assertTrue(wifiRestricted())
        assertEquals("Нортезо", dpm.getOrganizationName(admin))
        assertTrue(sent.isEmpty()) // the lock screen info too (StringStateFactory's holder; no shadow keeps it)

        // the second version against the first: the volume restriction is set, the Wi-Fi restriction
        // lifted, the organisation name given as a number refused and reported (the old name stays)
        sources.add(AssignableHolder(target, second, second.policies).copy(status = AssignableHolderStatus.PENDING_APPLY))
        val next = sources.get(AssignableHolderStatus.PENDING_APPLY).single()
        assertEquals(2, next.assignables.single().version)
        applicator.apply(next, pending)
        assertEquals("Нортезо", dpm.getOrganizationName(admin))
        assertFalse(wifiRestricted())
        assertTrue((context.getSystemService(Context.USER_SERVICE) as UserManager).hasUserRestriction(UserManager.DISALLOW_ADJUST_VOLUME))
        val error = sent.single() as EventPolicyInstallError
        assertEquals(listOf("RESTRICTIONS_DEVICE_OWNER", "setOrganizationName"), listOf(error.profile_type, error.policy_name))
        assertEquals(42, (error.policy_value as Number).toInt())
    }
}
