/*
 * Sorts the password quality policy before all others. The arguments are swapped, so (quality,
 * other) gives compareValues(0, 1) = -1 and quality comes first. Any pair without the quality
 * policy, or with it on both sides, compares as equal.
 */
package unnamed

import kotlin.comparisons.compareValues
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.policies.domain.model.PolicyTarget

object PasswordQualityFirstComparator : Comparator<Policy> {
    override fun compare(o1: Policy, o2: Policy): Int = compareValues<Int>(
        if (o2.id == PolicyTarget.Password_setPasswordQuality.id) 1 else 0,
        if (o1.id == PolicyTarget.Password_setPasswordQuality.id) 1 else 0
    )
}
