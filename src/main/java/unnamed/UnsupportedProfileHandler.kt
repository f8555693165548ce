package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

/**
 * Assign and unassign always throw; reset is a no-op, so resetting this profile never fails.
 */
class UnsupportedProfileHandler : Applicator {
    override fun assign(holder: AssignableHolder, desired: AssignableHolder?) {
        throw UnsupportedOperationException("This profile is not supported")
    }

    override fun unassign(holder: AssignableHolder) {
        throw UnsupportedOperationException("This profile is not supported")
    }

    override fun reset(holder: AssignableHolder) {
        // No-op
    }

}
