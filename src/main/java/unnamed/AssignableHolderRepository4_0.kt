package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

/** The 4.0 assignable holders an upgrade migrates (written from its Impl). */
interface AssignableHolderRepository4_0 {
    fun getAll(): List<AssignableHolder>
}
