package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

/**
 * Fixed preconditions of the preconditions table (the holder test of the merged MultiFunction: ids 8 and above
 * accept every holder): owner restrictions once boot is reported complete, password policies in the Compliance phase, the deprecated Knox kiosk.
 */
enum class ErrorFilter : AssignableHandler {
    OWNER_RESTRICTIONS_ON_BOOT, PASSWORD_POLICIES_ON_COMPLIANCE, KNOX_KIOSK;

    override fun isSatisfiedBy(holder: AssignableHolder): Boolean = true
}
