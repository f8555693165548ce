package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

/**
 * The fixed preconditions of the preconditions table (the holder test of the merged
 * DispatchFunction, modes 6 to 9): only mode 6 (owner device restrictions) lets holders through;
 * modes 7 and 9 are the fallbacks after boot and in the Compliance phase, mode 8 the antivirus
 * target, and they reject every holder.
 */
class DelayMapper private constructor(private val mode: Int) : AssignableHandler {

    override fun isSatisfiedBy(holder: AssignableHolder): Boolean = mode == 6

    companion object {
        @JvmField
        val MODE_6 = DelayMapper(6)

        @JvmField
        val MODE_7 = DelayMapper(7)

        @JvmField
        val MODE_8 = DelayMapper(8)

        @JvmField
        val MODE_9 = DelayMapper(9)
    }
}
