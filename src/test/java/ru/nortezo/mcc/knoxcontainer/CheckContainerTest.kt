package ru.nortezo.mcc.knoxcontainer

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppComponentHolder
import unnamed.ConnectionState
import unnamed.ContainerPreferences
import unnamed.Injector

/**
 * The monitor service's container check (CheckContainerTaskImpl over CheckContainerCreationStatusUseCaseImpl): Knox
 * refuses the container list (no licence), so a container the agent had taken up is reported gone, once.
 */
@RunWith(RobolectricTestRunner::class)
class CheckContainerTest {

    @Test
    fun containerLostWhenKnoxRefuses() {
        val check = Injector.getKnoxContainerComponent().getCheckContainerTask()
        val states = AppComponentHolder.eventBus.observe().ofType(ConnectionState::class.java).test()
        ContainerPreferences.containerId.put(150)

        check.execute()
        assertEquals(-1, ContainerPreferences.containerId.get())
        states.assertValues(ConnectionState.Active)

        check.execute()
        states.assertValueCount(1)
    }
}
