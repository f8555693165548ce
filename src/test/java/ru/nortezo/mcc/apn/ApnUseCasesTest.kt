package ru.nortezo.mcc.apn

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.telephony.data.ApnSetting
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDevicePolicyManager
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.apn.data.datasource.ApnDataSourceImpl
import ru.nortezo.mcc.apn.data.repository.ApnRepositoryImpl
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.policies.domain.model.ListPolicy
import ru.nortezo.mcc.policies.domain.model.StringPolicy
import unnamed.ApnAddOrUpdateUseCase
import unnamed.ApnSettingsSupervisor
import unnamed.DirectBootLazyFactoryImpl
import unnamed.Injector
import unnamed.KnoxInfoProvider
import unnamed.OwnerApnApiImpl
import unnamed.RemoveApnUseCaseImpl

/** The platform's override APNs, which Robolectric does not keep: only the device owner may set them. */
@Implements(DevicePolicyManager::class)
class ShadowOverrideApnDevicePolicyManager : ShadowDevicePolicyManager() {
    val apns = LinkedHashMap<Int, ApnSetting>()
    private var nextId = 1

    private fun checkOwner(admin: ComponentName) {
        if (!isDeviceOwnerApp(admin.packageName)) throw SecurityException("Not the device owner")
    }

    @Implementation
    fun addOverrideApn(admin: ComponentName, apn: ApnSetting): Int {
        checkOwner(admin)
        return nextId++.also { apns[it] = apn }
    }

    @Implementation
    fun updateOverrideApn(admin: ComponentName, id: Int, apn: ApnSetting): Boolean {
        checkOwner(admin)
        return apns.containsKey(id).also { if (it) apns[id] = apn }
    }

    @Implementation
    fun removeOverrideApn(admin: ComponentName, id: Int): Boolean {
        checkOwner(admin)
        return apns.remove(id) != null
    }

    @Implementation
    fun setOverrideApnsEnabled(admin: ComponentName, enabled: Boolean) = checkOwner(admin)
}

/**
 * The rules the APN assignable rests on: an APN is added once and then updated under the id
 * kept for it, through the owner API, else through Knox; MCC/MNC with a non-digit are refused
 * before any call; removal drops it and forgets the id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOverrideApnDevicePolicyManager::class])
class ApnUseCasesTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
    private val monitorInfo = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MonitorInfo::class.java)) { _, m, _ ->
        if (m.name == "isClosed") dpm.isDeviceOwnerApp(context.packageName) else throw UnsupportedOperationException(m.name)
    } as MonitorInfo

    private fun apn(name: String, mcc: String) = listOf(
        StringPolicy("apn", name), StringPolicy("name", name), ListPolicy("type", listOf("default", "mms")),
        StringPolicy("mcc", mcc), StringPolicy("mnc", "01")
    )

    private fun useCases(): Triple<ApnRepositoryImpl, ApnAddOrUpdateUseCase, RemoveApnUseCaseImpl> {
        val repository = ApnRepositoryImpl(
            DirectBootLazyFactoryImpl.create(
                context, Injector.infoComponent.getDeviceInfo(), Injector.bootInfoComponent.getBootInfoRepository(), "apn"
            ) { ApnDataSourceImpl(it) }
        )
        val owner = OwnerApnApiImpl(context)
        val knox = ApnSettingsSupervisor(context)
        val knoxInfo = KnoxInfoProvider(context)
        return Triple(
            repository,
            ApnAddOrUpdateUseCase(repository, owner, knox, monitorInfo, knoxInfo),
            RemoveApnUseCaseImpl(repository, owner, knox, monitorInfo, knoxInfo)
        )
    }

    @Test
    fun deviceOwnerAddsUpdatesAndRemovesItsApn() {
        shadowOf(dpm).setDeviceOwner(AdminReceiver.getAdminComponent(context))
        val overrides = Shadow.extract<ShadowOverrideApnDevicePolicyManager>(dpm).apns
        val (repository, addOrUpdate, remove) = useCases()

        addOrUpdate.addOrUpdate(apn("internet.corp", "250"))
        val id = repository.apnId
        addOrUpdate.addOrUpdate(apn("internet2.corp", "250"))
        assertEquals(id, repository.apnId)
        assertEquals(listOf("internet2.corp"), overrides.values.map { it.apnName })
        assertEquals("25001", overrides.getValue(id).operatorNumeric)

        val refused = runCatching { addOrUpdate.addOrUpdate(apn("bad.corp", "25O")) }
        assertTrue(refused.exceptionOrNull() is IllegalStateException)
        assertEquals(listOf("internet2.corp"), overrides.values.map { it.apnName })

        remove.removeApn()
        assertEquals(0, repository.apnId)
        assertTrue(overrides.isEmpty())
    }

    /** An APN gone from the platform's list is not updated under its kept id: the update fails, not passes for done. */
    @Test
    fun updateOfAnApnGoneFromThePlatformFails() {
        shadowOf(dpm).setDeviceOwner(AdminReceiver.getAdminComponent(context))
        val overrides = Shadow.extract<ShadowOverrideApnDevicePolicyManager>(dpm).apns
        val (_, addOrUpdate, _) = useCases()

        addOrUpdate.addOrUpdate(apn("internet.corp", "250"))
        overrides.clear()
        val refused = runCatching { addOrUpdate.addOrUpdate(apn("internet2.corp", "250")) }
        assertEquals("Can't update APN", refused.exceptionOrNull()?.message)
    }

    /** Without owner rights the Knox APN policy is tried, which Knox refuses (no licence): no APN is added. */
    @Test
    fun withoutOwnerRightsKnoxRefusesTheApn() {
        val (repository, addOrUpdate, _) = useCases()
        val refused = runCatching { addOrUpdate.addOrUpdate(apn("knox.corp", "250")) }
        assertEquals("Can't add APN", refused.exceptionOrNull()?.message)
        assertEquals(0, repository.apnId)
    }
}
