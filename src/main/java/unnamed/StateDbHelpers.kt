package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

/**
 * A fixed precondition of the preconditions table (the holder test of a merged hub, as DelayMapper's): password
 * policies once boot is reported complete and the deprecated owner kiosk are applied (the merged DispatchFunction2.acceptAssignable accepts every
 * holder).
 */
enum class StateDbHelpers : AssignableHandler {
    PASSWORD_POLICIES_ON_BOOT, OWNER_KIOSK;

    override fun isSatisfiedBy(holder: AssignableHolder): Boolean = true
}
