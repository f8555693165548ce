package ru.nortezo.mcc.knoxcontainer

import android.os.Looper
import com.samsung.android.knox.container.KnoxConfigurationType
import com.samsung.android.knox.container.KnoxContainerManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponentHolder
import unnamed.ConnectionState
import unnamed.ContainerPreferences
import unnamed.Injector

/**
 * The monitor service's container check (CheckContainerTaskImpl over
 * CheckContainerCreationStatusUseCaseImpl): a container made while the agent was not watching (its
 * creation broadcast refused by the receiver, the request not being the agent's) is taken up and its
 * state posted; an unchanged container is not reported again; a container gone is reported.
 */
@RunWith(RobolectricTestRunner::class)
class CheckContainerTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun containerFoundAtStartAndLost() {
        val check = Injector.getKnoxContainerComponent().getCheckContainerTask()
        val states = AppComponentHolder.eventBus.observe().ofType(ConnectionState::class.java).test()
        KnoxContainerManager.addConfigurationType(context, KnoxConfigurationType("knox-b2b"))
        KnoxContainerManager.createContainer("knox-b2b")
        shadowOf(Looper.getMainLooper()).idle()
        val containerId = KnoxContainerManager.getContainers().single()
        assertEquals(-1, ContainerPreferences.containerId.get())

        check.execute()
        assertEquals(containerId, ContainerPreferences.containerId.get())
        states.assertValues(ConnectionState.Idle)

        check.execute()
        states.assertValueCount(1)

        KnoxContainerManager.removeContainer(containerId)
        check.execute()
        assertEquals(-1, ContainerPreferences.containerId.get())
        states.assertValues(ConnectionState.Idle, ConnectionState.Active)
    }
}
