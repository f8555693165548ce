package ru.nortezo.mcc.assignables

import com.samsung.android.knox.EnterpriseKnoxManager
import com.samsung.android.knox.container.KnoxConfigurationType
import com.samsung.android.knox.container.KnoxContainerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.KnoxExchangeTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.common.KnoxContainerNotFound
import ru.nortezo.mcc.policies.domain.model.Policy
import unnamed.Injector
import unnamed.KnoxExchangeApplicator

/**
 * S20's Knox Exchange profile on the Knox stand-in: refused without a Knox container; in the
 * container the account is added, Knox's add result hands its id back so its policies are applied,
 * and removal deletes it.
 */
@RunWith(RobolectricTestRunner::class)
class KnoxExchangeProfileApplyTest {

    private val context = RuntimeEnvironment.getApplication()
    private val applicator = KnoxExchangeApplicator(context, Injector.infoComponent.getKnoxInfo())

    private val holder = AssignableHolder(
        KnoxExchangeTarget("anna@corp.example"),
        Assignable(41, 1, 7, "c41", Assignable.PROFILE, null, 0, 3),
        listOf(
            "emailAddress" to "anna@corp.example", "serverAddress" to "mail.corp.example",
            "easUser" to "anna", "easDomain" to "CORP", "setSSL" to true, "setPastDaysToSync" to 7,
        ).map { (id, value) -> Policy.from(id, value) },
    )

    @Test
    fun accountIsAddedInTheContainerAndRemoved() {
        val noContainer = runCatching { applicator.apply(holder, null) }
        assertTrue(noContainer.exceptionOrNull() is KnoxContainerNotFound)

        KnoxContainerManager.addConfigurationType(context, KnoxConfigurationType("knox-b2b"))
        KnoxContainerManager.createContainer("knox-b2b")
        val container = KnoxContainerManager.getContainers().single()
        try {
            val accounts = EnterpriseKnoxManager.getInstance(context).getKnoxContainerManager(container).exchangeAccountPolicy
            applicator.onStart(holder)
            applicator.apply(holder, null)
            val id = accounts.getAccountId("CORP", "anna", "mail.corp.example")
            assertTrue(id > 0)
            ShadowLooper.idleMainLooper()
            assertEquals(id, applicator.accountId)

            applicator.remove(holder)
            assertEquals(-1L, accounts.getAccountId("CORP", "anna", "mail.corp.example"))
        } finally {
            KnoxContainerManager.removeContainer(container)
        }
    }
}
