package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

/** The app-management restricting assignable holders an upgrade migrates (written from its Impl). */
interface AppManagementRestrictingHoldersRepository {
    fun getAll(): List<AssignableHolder>
}
