package ru.nortezo.mcc.assignables

import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.KnoxKioskTarget
import ru.nortezo.mcc.assignables.model.entity.OwnerKioskTarget
import ru.nortezo.mcc.assignables.model.entity.ShortcutTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.policies.domain.model.Policy
import unnamed.DependencyModule
import unnamed.Injector

/**
 * The monitor service's start-up step "Assignable applicators started", as its component builds it:
 * the deprecated Knox and owner kiosk profiles kept from older agents go to their unsupported-profile
 * handler, which starts nothing, so the applied shortcut stored after them is started too.
 */
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class DeprecatedKioskProfileTest {

    private fun profile(id: Int) = Assignable(id, 1, 80 + id, "k$id", Assignable.PROFILE, "https://mdm.example/p$id", id, 3)

    @Test
    fun deprecatedKioskProfilesDoNotStopTheStart() {
        val processed = Injector.assignablesComponent.getProcessedHolderRepositoryFactory()
        val io = Executors.newSingleThreadExecutor()
        io.submit(Callable {
            listOf(
                AssignableHolder(KnoxKioskTarget(), profile(1), emptyList()),
                AssignableHolder(OwnerKioskTarget(), profile(2), emptyList()),
                AssignableHolder(ShortcutTarget(3), profile(3), listOf(Policy.from("url", "intranet.example"), Policy.from("label", "Intranet"))),
            ).forEach(processed.get()::add)
            DependencyModule().createAssignableApplicatorsTask(processed, Injector.assignableComponent.getPrimary()).run()
        }).get()
        io.shutdown()
        assertEquals("http://intranet.example", Injector.shortcutRepository.getShortcuts()["83"]?.url)
    }
}
