package ru.nortezo.mcc.policies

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
import org.robolectric.shadows.ShadowSystemProperties
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy.PREFER_KNOX
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.policies.data.datasource.room.PolicyStateDb
import ru.nortezo.mcc.policies.domain.model.InvalidPolicyValueException
import ru.nortezo.mcc.policies.domain.model.PolicyActivationMode.Persistent
import ru.nortezo.mcc.policies.domain.model.PolicyName
import ru.nortezo.mcc.policies.domain.model.PolicyOperation
import ru.nortezo.mcc.policies.domain.model.exception.PolicyPreconditionFailedException
import unnamed.AppComponentHolder
import unnamed.ContainerSupervisor
import unnamed.DevicePolicyHolder
import unnamed.GetExactApiStrategyForPolicyUseCaseImpl
import unnamed.Injector
import unnamed.KnoxInfo
import unnamed.KnoxInfoProvider
import unnamed.KnoxPolicyProvider
import unnamed.PolicyResolver
import unnamed.PolicyStateChanger
import unnamed.PolicyStateRepository
import unnamed.ProgressListener

/**
 * Knox container restrictions through the policy engine, paired as the factory does for a container
 * policy with PREFER_KNOX (the container preconditions table and the container restrictions table):
 * refused while there is no container, which is always so on the stand-in: Knox has no licence, so no
 * container can be made.
 */
@RunWith(RobolectricTestRunner::class)
class KnoxContainerRestrictionsTest {

    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, PolicyStateDb::class.java).allowMainThreadQueries().build()

    private fun <T> unused(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, m, _ -> error("${m.name} not expected") })

    private val exactStrategy = GetExactApiStrategyForPolicyUseCaseImpl(unused(MonitorInfo::class.java), unused(KnoxInfo::class.java))
    private val repository = PolicyStateRepository(exactStrategy, object : DirectBootAwareLazyFactory<PolicyStateDb> {
        override fun getBeforeUnlock() = db
        override fun getAfterUnlock() = db
        override fun get() = db
    })
    private val knoxInfo = KnoxInfoProvider(context)
    private val changer = PolicyStateChanger(
        exactStrategy,
        PolicyResolver { name, _, _ ->
            KnoxPolicyProvider(knoxInfo).createPolicy(name)!! to DevicePolicyHolder(context, knoxInfo).createPolicyHandler(name)!!
        },
        repository,
    )

    private fun change(name: PolicyName, operation: PolicyOperation) =
        changer.execute(name, true, operation, PREFER_KNOX, Persistent, false)

    @After
    fun close() = db.close()

    @Test
    fun containerRestrictionsAreRefusedWithoutAContainer() {
        ShadowSystemProperties.override("ro.boot.warranty_bit", "0")
        val refused = runCatching { change(PolicyName.KNOX_CONTAINER_ENABLE_NFC, PolicyOperation.Set(false)) }
        assertTrue(refused.exceptionOrNull() is PolicyPreconditionFailedException)
        assertTrue(repository.findPolicySet(PolicyName.KNOX_CONTAINER_ENABLE_NFC, true).isEmpty())
    }
}
