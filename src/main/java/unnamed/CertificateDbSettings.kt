package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

/**
 * A fixed precondition of the preconditions table (the holder test of the merged FunctionSwitch, which accepts
 * every holder): owner restrictions in the Compliance phase (SWITCH_8), the monitor config (SWITCH_7).
 */
enum class CertificateDbSettings : AssignableHandler {
    SWITCH_7,
    SWITCH_8;

    override fun isSatisfiedBy(holder: AssignableHolder): Boolean = true
}
