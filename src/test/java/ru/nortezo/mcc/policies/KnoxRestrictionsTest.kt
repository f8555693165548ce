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
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy.PREFER_KNOX
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.policies.data.datasource.room.PolicyStateDb
import ru.nortezo.mcc.policies.domain.model.PolicyActivationMode.Persistent
import ru.nortezo.mcc.policies.domain.model.PolicyName
import ru.nortezo.mcc.policies.domain.model.PolicyOperation
import unnamed.AppStateSupervisorResolver
import unnamed.DeviceManagerHolder
import unnamed.GetExactApiStrategyForPolicyUseCaseImpl
import unnamed.KnoxInfo
import unnamed.KnoxRestrictionsPreconditions
import unnamed.PolicyResolver
import unnamed.PolicyStateChanger
import unnamed.PolicyStateRepository

/**
 * Knox restrictions through the policy engine, paired as the factory does for PREFER_KNOX: the Knox
 * preconditions table and the Knox restrictions table on the Knox stand-in, which has no licence: Knox
 * refuses the restriction (SecurityException) and nothing is stored.
 */
@RunWith(RobolectricTestRunner::class)
class KnoxRestrictionsTest {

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
    private val table = DeviceManagerHolder(context, unused(AppStateSupervisorResolver::class.java), null, unused(MonitorSettingsRepository::class.java))
    private val changer = PolicyStateChanger(
        exactStrategy,
        PolicyResolver { name, _, _ -> KnoxRestrictionsPreconditions().createPolicy(name)!! to table.createPolicyHandler(name)!! },
        repository,
    )

    private fun change(name: PolicyName, operation: PolicyOperation) =
        changer.execute(name, false, operation, PREFER_KNOX, Persistent, false)

    @After
    fun close() = db.close()

    @Test
    fun knoxRestrictionsAreRefusedWithoutALicence() {
        val refused = runCatching { change(PolicyName.DISALLOW_USB_FILE_TRANSFER, PolicyOperation.Set(true)) }.exceptionOrNull()
        assertTrue("$refused", refused is SecurityException)
        assertTrue(repository.findPolicySet(PolicyName.DISALLOW_USB_FILE_TRANSFER, false).isEmpty())
    }
}
