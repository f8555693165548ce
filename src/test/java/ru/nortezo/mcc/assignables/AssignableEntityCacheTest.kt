package ru.nortezo.mcc.assignables

import androidx.room.Room
import com.google.gson.Gson
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.HostKeyStores
import ru.nortezo.mcc.assignables.data.datasource.room.AssignableEntityDb
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.SubstitutionCollection
import ru.nortezo.mcc.common.SubstitutionNotFound
import ru.nortezo.mcc.policies.domain.model.StringPolicy
import ru.nortezo.mcc.substitution.domain.model.Substitution
import unnamed.AssignableSubstitutor

/** The synchronisation cache: the server's assignables and substitutions kept in the entity database (real App). */
@RunWith(RobolectricTestRunner::class)
class AssignableEntityCacheTest {

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AssignableEntityDb::class.java)
        .allowMainThreadQueries()
        .build()

    @Before
    fun keyStores() = HostKeyStores.install() // the cached JSON is encrypted with a keystore key

    @After
    fun close() = db.close()

    private fun profile(aek: Int, email: String) = Gson().fromJson("""{"id":$aek,"version":1,"aek":$aek,"checksum":"c$aek",
        "type":1,"substVersion":3,"profileType":"EXCHANGE_CONTAINER_KNOX","name":"Mail",
        "policies":[{"id":"emailAddress","value":"$email"},{"id":"serverAddress","value":"mail.example.org"},
        {"id":"easUser","value":"u$aek"},{"id":"easDomain","value":"CORP"}]}""", Assignable::class.java)

    @Test
    fun assignablesAndSubstitutionsAreCachedAndSubstituted() {
        val assignables = db.assignablesDataSource
        assignables.setAll(listOf(profile(701, "{{ user }}@example.org"), profile(702, "boss@example.org")))
        assignables.delete(999, 1) // no such row: nothing happens
        assertEquals(listOf(701, 702), assignables.getAll().map { it.aek }.sorted())
        assignables.delete(702, 1)
        assertNull(assignables.get(702, 1))

        val substitutions = db.substitutionsDataSource
        assertEquals(SubstitutionCollection.DEFAULT, substitutions.getSubstitutions()) // none stored yet
        substitutions.setSubstitutions(SubstitutionCollection(3, listOf(Substitution("user", "ivanov"))))

        val substituted = AssignableSubstitutor(substitutions.getSubstitutions()).substitute(assignables.get(701, 1)!!)
        assertEquals(StringPolicy("emailAddress", "ivanov@example.org"), (substituted as AssignableProfile).policies.first())
        // a placeholder the server has no substitution for: refused with its key and policy (reported by the supervisor)
        val missing = assertThrows(SubstitutionNotFound::class.java) {
            AssignableSubstitutor(SubstitutionCollection(4, emptyList())).substitute(assignables.get(701, 1)!!)
        }
        assertEquals("user" to "emailAddress", missing.key to missing.policy.id)
    }
}
