package ru.nortezo.mcc.assignables

import com.google.gson.Gson
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import unnamed.AssignableQueueServiceListener
import unnamed.Injector
import unnamed.toAssignableTarget

/**
 * The synchronisation's apply step: pending holders stored by the app's assignables part are queued, and the
 * queue's worker applies them through the assignable component's preconditions and applicators
 * (two Knox Exchange accounts): without a Knox container, which the stand-in never has (no licence),
 * they fail and stay pending.
 */
@RunWith(RobolectricTestRunner::class)
class AssignableQueueApplyTest {

    private val context = RuntimeEnvironment.getApplication()
    private val assignables = Injector.assignablesComponent
    private val queueService = AssignableQueueServiceListener(assignables.getAssignableQueue())
    private val io = Executors.newSingleThreadExecutor()

    private fun <T> onIo(block: () -> T): T = io.submit(Callable(block)).get()

    private fun exchange(id: Int, user: String): AssignableHolder {
        val profile = Gson().fromJson("""{"id":$id,"version":1,"aek":${500 + id},"checksum":"c$id","type":1,
            "substVersion":1,"profileType":"EXCHANGE_CONTAINER_KNOX","name":"Mail $user",
            "policies":[{"id":"emailAddress","value":"$user@corp.example"},{"id":"serverAddress","value":"mail.corp.example"},
            {"id":"easUser","value":"$user"},{"id":"easDomain","value":"CORP"}]}""", Assignable::class.java)
        return AssignableHolder(profile.toAssignableTarget(), profile, profile.policies)
            .copy(status = AssignableHolderStatus.PENDING_APPLY)
    }

    @After
    fun stop() {
        queueService.onServiceDestroy(context)
        io.shutdown()
    }

    @Test
    fun pendingHoldersStayPendingWhenTheyFail() {
        val sources = assignables.getSourceHolderRepositoryFactory().get()
        val holders = listOf(exchange(1, "anna"), exchange(2, "boris"))
        onIo { holders.forEach(sources::add) }
        queueService.onServiceCreate(context)

        // no Knox container (Knox has no licence, so none can be made): both fail and go back to pending
        assignables.getAssignableQueue().addAll(holders).forEach { it.blockingAwait() }
        assertEquals(List(2) { AssignableHolderStatus.PENDING_APPLY }, onIo { holders.map { sources.get(it.target)!!.status } })
    }
}
