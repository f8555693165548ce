package ru.nortezo.mcc.assignables

import android.app.Application
import androidx.room.Room
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.nortezo.mcc.assignables.data.datasource.room.AssignableHolderDb
import ru.nortezo.mcc.assignables.data.repository.AssignedCertificatesRepositoryImpl
import ru.nortezo.mcc.assignables.data.repository.SourceHolderRepositoryFactoryImpl
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.DevicePasswordPoliciesTarget
import ru.nortezo.mcc.assignables.model.entity.NetworkRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.ProfileType
import ru.nortezo.mcc.assignables.model.entity.TrustedCertificateTarget
import ru.nortezo.mcc.assignables.model.entity.WifiTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.common.DeserializationException
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.policies.domain.model.BooleanPolicy
import ru.nortezo.mcc.policies.domain.model.StringPolicy

/** The assignables' storage: assignables parsed from the server's JSON are held per target in the holder database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AssignableHoldersTest {

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AssignableHolderDb::class.java)
        .allowMainThreadQueries()
        .build()
    private val dbFactory = object : DirectBootAwareLazyFactory<AssignableHolderDb> {
        override fun getBeforeUnlock() = db
        override fun getAfterUnlock() = db
        override fun get() = db
    }

    @After
    fun close() = db.close()

    private fun profile(json: String) = Gson().fromJson(json, Assignable::class.java)

    private val restrictions = """{"id":11,"version":2,"aek":501,"checksum":"c1","type":1,
        "profileType":"NETWORK_RESTRICTIONS","name":"Networks",
        "policies":[{"id":"mobileData","value":false},{"id":"wifiState","value":"alwaysOn"}]}"""
    private val password = """{"id":12,"version":1,"aek":502,"checksum":"c2","type":1,
        "profileType":"PASSWORD_POLICIES_DEVICE","name":"Password",
        "policies":[{"id":"setPasswordMinimumLength","value":6}]}"""

    @Test
    fun parsedProfilesAreHeldPerTargetWithTheirStatus() {
        val netProfile = profile(restrictions) as AssignableProfile
        assertEquals(ProfileType.NETWORK_RESTRICTIONS, netProfile.profileType)
        assertEquals(listOf(BooleanPolicy("mobileData", false), StringPolicy("wifiState", "alwaysOn")), netProfile.policies)
        val pwdProfile = profile(password) as AssignableProfile
        // numbers stay Numbers (ObjectPolicy); their readers convert them
        assertEquals(6, (pwdProfile.policies.single().value as Number).toInt())

        val sources = SourceHolderRepositoryFactoryImpl(dbFactory).get()
        val changes = sources.getAllRx().test()
        sources.add(AssignableHolder(NetworkRestrictionsTarget(), netProfile, netProfile.policies).copy(status = AssignableHolderStatus.PENDING_APPLY))
        sources.add(AssignableHolder(DevicePasswordPoliciesTarget(), pwdProfile, pwdProfile.policies).copy(status = AssignableHolderStatus.APPLY_SUCCESS))

        val pending = sources.get(AssignableHolderStatus.PENDING_APPLY).single()
        assertTrue(pending.target is NetworkRestrictionsTarget)
        assertEquals(netProfile.policies, pending.policies)
        assertEquals(501, pending.assignables.single().aek)
        assertEquals(AssignableHolderStatus.APPLY_SUCCESS, sources.get(DevicePasswordPoliciesTarget())!!.status)
        // a target without a holder has none, and the lookup stores none
        assertNull(sources.get(WifiTarget("office")))
        assertEquals(emptyList<AssignableHolder>(), sources.get(listOf(WifiTarget("office")), AssignableHolderStatus.APPLY_SUCCESS))
        assertEquals(2, sources.getAll().size)
        // the stream follows the table (changes may be coalesced): it ends on what is stored
        fun aeks(holders: List<AssignableHolder>) = holders.flatMap { it.assignables.map(Assignable::aek) }.toSet()
        val deadline = System.currentTimeMillis() + 5_000
        while (changes.values().lastOrNull()?.size != 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(setOf(501, 502), aeks(changes.values().last()))
    }

    @Test
    fun certificatesAreTrackedByFingerprint() {
        // before unlock the device-protected database, after unlock the credential-protected one
        val lockedDb = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AssignableHolderDb::class.java)
            .allowMainThreadQueries()
            .build()
        val certificates = AssignedCertificatesRepositoryImpl(object : DirectBootAwareLazyFactory<AssignableHolderDb> {
            override fun getBeforeUnlock() = lockedDb
            override fun getAfterUnlock() = db
            override fun get() = db
        })
        certificates.add("AB12", TrustedCertificateTarget(7))
        certificates.add("CD34", TrustedCertificateTarget(8))
        assertEquals("AB12", certificates.get(TrustedCertificateTarget(7)))
        assertEquals(2, certificates.get(listOf("ab12", "cd34")).size)
        certificates.delete("ab12")
        assertNull(certificates.get(TrustedCertificateTarget(7)))
        // writes reach both databases
        assertEquals("CD34", lockedDb.targetToCertificateDataSource.get(TrustedCertificateTarget(8)))
        assertNull(lockedDb.targetToCertificateDataSource.get(TrustedCertificateTarget(7)))
        lockedDb.close()
    }

    @Test(expected = DeserializationException::class)
    fun wifiProfileWithoutSsidIsRejected() {
        profile("""{"id":13,"version":1,"aek":503,"checksum":"c3","type":1,"profileType":"WIFI","name":"Wi-Fi",
            "policies":[{"id":"hidden","value":false}]}""")
    }
}
