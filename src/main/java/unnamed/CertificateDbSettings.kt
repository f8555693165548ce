package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

/**
 * A fixed precondition of the preconditions table (the holder test of the merged FunctionSwitch, which accepts
 * every holder): owner restrictions in the Compliance phase.
 */
enum class CertificateDbSettings : AssignableHandler {
    SWITCH_8;

    override fun isSatisfiedBy(holder: AssignableHolder): Boolean = true
}
