/*
 * Treats two assignable references as matching when their checksums are equal, with one shared
 * INSTANCE.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.entity.AssignableReference

/**
 * Сравнивает контрольные суммы ресурсов.
 */
class CheckSumComparator : (AssignableReference, AssignableReference) -> Boolean {

    companion object {
        val INSTANCE = CheckSumComparator()
    }

    override fun invoke(old: AssignableReference, new: AssignableReference): Boolean {
        // Only checksum is compared, so references that differ elsewhere but share a checksum
        // count as matching.
        return old.checksum == new.checksum
    }
}
