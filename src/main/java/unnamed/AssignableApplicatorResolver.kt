package unnamed

import ru.nortezo.mcc.assignables.model.entity.AssignableTarget

/**
 * Gives the applicator of an assignable target.
 */
fun interface AssignableApplicatorResolver {
    fun resolveApplicator(target: AssignableTarget): Applicator
}
