/*
 * AssignableApplicatorSelector as written (not built; its built part is
 * AssignableApplicatorSelector.kt): the Kaspersky target's applicator (KavApplicator, written
 * nowhere) moves back into the built table when it comes in. The other targets' applicators are
 * built there (reached through Injector); the kiosk targets' stubApplicator is the built
 * UnsupportedProfileHandler.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.entity.KavTarget

class AssignableApplicatorSelector(
    private val kavApplicator: KavApplicator,
) : AssignableApplicatorResolver {
    override fun resolveApplicator(target: AssignableTarget): Applicator =
        when (target) {
            is KavTarget -> kavApplicator
            else -> throw AssignableTargetException("No applicator for $target")
        }
}
