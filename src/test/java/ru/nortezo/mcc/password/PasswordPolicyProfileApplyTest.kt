package ru.nortezo.mcc.password

import android.app.admin.DevicePolicyManager
import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Single
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.DevicePasswordPoliciesTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.events.data.repository.PolicyEventRepositoryImpl
import ru.nortezo.mcc.events.domain.model.EventPolicyInstallError
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.notification.NotificationPresenter
import ru.nortezo.mcc.policies.data.datasource.room.PolicyStateDb
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import unnamed.ApiResolutionStrategyFactoryImpl
import unnamed.AuthenticatorTypeMapper
import unnamed.CombinedProfileApplicator
import unnamed.ConnectionListener
import unnamed.DeviceEncryptionManager
import unnamed.DeviceMonitorInfo
import unnamed.FrameworkApiResolver3Impl
import unnamed.GetExactApiStrategyForPolicyUseCaseImpl
import unnamed.Injector
import unnamed.KnoxInfoProvider
import unnamed.LockScreenUseCase
import unnamed.PasswordBusEvent
import unnamed.PasswordChangeSupervisorImpl
import unnamed.PasswordPolicyCheck
import unnamed.PasswordPolicyManager
import unnamed.PolicyHandlerFactory
import unnamed.PolicyResolver
import unnamed.PolicyStateChanger
import unnamed.PolicyStateRepository
import unnamed.SignalQualityMapper
import unnamed.UnitSingleSource
import unnamed.UnlockScreenUseCase

/**
 * The synchronisation's apply step for the device password policies profile: the password preconditions table and the
 * password applicators (PasswordPolicyManager over the settings factory) set the device owner's policies on
 * DevicePolicyManager; a value of the wrong type is refused and reported, and the password is then enforced.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordPolicyProfileApplyTest {

    private val context = RuntimeEnvironment.getApplication()
    private val admin = AdminReceiver.getAdminComponent(context)
    private val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    private val db = Room.inMemoryDatabaseBuilder(context, PolicyStateDb::class.java).allowMainThreadQueries().build()
    private val monitorInfo = DeviceMonitorInfo(context)
    private val knoxInfo = KnoxInfoProvider(context)

    private fun <T> unused(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, m, _ -> error("${m.name} not expected") })

    private val strategy = GetExactApiStrategyForPolicyUseCaseImpl(monitorInfo, knoxInfo)
    private val states = PolicyStateRepository(strategy, object : DirectBootAwareLazyFactory<PolicyStateDb> {
        override fun getBeforeUnlock() = db
        override fun getAfterUnlock() = db
        override fun get() = db
    })
    private val preconditions = PolicyHandlerFactory(monitorInfo, knoxInfo)
    private val settings =
        ApiResolutionStrategyFactoryImpl(context, monitorInfo, knoxInfo, Injector.infoComponent.getDeviceInfo(), FrameworkApiResolver3Impl(monitorInfo, knoxInfo, Injector.infoComponent.getTaskRunner()))
    private val applicators = PasswordPolicyManager(context, knoxInfo, settings, AuthenticatorTypeMapper(), SignalQualityMapper())
    private val sent = mutableListOf<UniversalEvent>()
    private val screen = mutableListOf<String>()
    @Volatile private var reported = 0

    private val applicator = CombinedProfileApplicator(
        PolicyStateChanger(strategy, PolicyResolver { name, _, _ -> preconditions.createPolicy(name)!! to applicators.createPolicyHandler(name)!! }, states),
        PolicyEventRepositoryImpl(object : SendUniversalEventUseCase {
            override fun execute(event: UniversalEvent, destination: ru.nortezo.mcc.serverconnection.domain.model.ServerType) {
                sent += event
            }
        }),
        unused(DeviceEncryptionManager::class.java),
        PasswordChangeSupervisorImpl(
            Injector.eventBus, PasswordPolicyCheck(settings), context, monitorInfo, knoxInfo, unused(NotificationPresenter::class.java),
            object : LockScreenUseCase {
                override fun execute(config: ScreenLockConfig) = synchronized(screen) { screen += "lock $config" }
            },
            object : UnlockScreenUseCase {
                override fun execute(config: ScreenLockConfig) = synchronized(screen) { screen += "unlock $config" }
            }
        ),
        { reported++ },
        unused(ConnectionListener::class.java),
        unused(UnitSingleSource::class.java),
        { _: Boolean -> Single.just(Unit) },
        monitorInfo,
        knoxInfo,
    )

    @After
    fun close() = db.close()

    @Test
    fun devicePasswordPoliciesAreApplied() {
        shadowOf(dpm).setDeviceOwner(admin)
        shadowOf(dpm).setActivePasswordSufficient(false)
        val profile = Gson().fromJson("""{"id":31,"version":1,"aek":631,"checksum":"p31","type":1,
            "profileType":"PASSWORD_POLICIES_DEVICE","name":"Passwords","policies":[
            {"id":"setMaximumTimeToLock","value":5},{"id":"setMaximumFailedPasswordsForWipe","value":10},
            {"id":"KEYGUARD_DISABLE_TRUST_AGENTS","value":true},
            {"id":"setPasswordHistoryLength","value":"three"}]}""", Assignable::class.java) as AssignableProfile

        applicator.apply(AssignableHolder(DevicePasswordPoliciesTarget(), profile, profile.policies), null)

        assertEquals(300_000L, dpm.getMaximumTimeToLock(admin))
        assertEquals(10, dpm.getMaximumFailedPasswordsForWipe(admin))
        assertEquals(DevicePolicyManager.KEYGUARD_DISABLE_TRUST_AGENTS, dpm.getKeyguardDisabledFeatures(admin))
        // the history length given as text is refused and reported; the platform keeps none
        assertEquals(0, dpm.getPasswordHistoryLength(admin))
        val error = sent.single() as EventPolicyInstallError
        assertEquals(listOf("PASSWORD_POLICIES_DEVICE", "setPasswordHistoryLength"), listOf(error.profile_type, error.policy_name))
        // the screen is locked until the user sets a password that meets them, then unlocked and reported
        await { screen.isNotEmpty() }
        shadowOf(dpm).setActivePasswordSufficient(true)
        await { Injector.eventBus.post(PasswordBusEvent.Changed); reported > 0 }
        assertEquals(listOf("lock ${ScreenLockConfig.PasswordChange}", "unlock ${ScreenLockConfig.PasswordChange}"), screen)
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) Thread.yield()
    }
}
