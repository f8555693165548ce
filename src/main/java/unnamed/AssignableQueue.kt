package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

/**
 * The queue of assignable holders waiting to be applied.
 */
interface AssignableQueue {
    fun add(holder: AssignableHolder)
}
