package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

/**
 * A precondition of one assignable target (AssignableMapper.map): whether its holder may be
 * applied or removed now.
 */
fun interface AssignableHandler {
    fun isSatisfiedBy(holder: AssignableHolder): Boolean
}
