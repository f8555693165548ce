package ru.nortezo.mcc.applications

import com.samsung.android.knox.EnterpriseDeviceManager
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.KnoxContainerRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.ProfileType
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.events.domain.model.UniversalEvent
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.serverconnection.domain.model.ServerType
import unnamed.Injector

/**
 * In the Knox container: the container apps polling (Injector's ContainerAppsStateController) starts only
 * with a container; the stand-in's Knox has no licence, so there is none, and a container restrictions profile taken
 * away (CombinedProfileApplicator) starts no polling and reports no app events.
 */
@RunWith(RobolectricTestRunner::class)
class ContainerAppsPollingTest {

    @After
    fun close() {
        EnterpriseDeviceManager.apiLevel = EnterpriseDeviceManager.KNOX_VERSION_3_5
    }

    @Test
    fun noContainerNothingPolled() {
        val events = Collections.synchronizedList(ArrayList<UniversalEvent>())
        Injector.sendUniversalEventUseCase = object : SendUniversalEventUseCase {
            override fun execute(event: UniversalEvent, destination: ServerType) { events.add(event) }
        }
        // A Knox 2 device: its container's apps would be read through the legacy container API.
        EnterpriseDeviceManager.apiLevel = 22
        val policy = Injector.appInfoCachePolicy
        val profile = AssignableProfile(7, 1, 7, "k7", 1, null, null, 1, ProfileType.RESTRICTIONS_CONTAINER_KNOX, "Container", emptyList())
        Injector.combinedProfileApplicator.remove(AssignableHolder(KnoxContainerRestrictionsTarget(), profile, emptyList()))
        assertFalse(policy.isRunning())
        assertTrue(events.isEmpty())
    }
}
