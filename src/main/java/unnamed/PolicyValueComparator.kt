/*
 * Treats two policies as equal when their values are equal, ignoring their ids.
 */
package unnamed

import ru.nortezo.mcc.policies.domain.model.Policy

object PolicyValueComparator : (Policy, Policy) -> Boolean {
    override fun invoke(o1: Policy, o2: Policy): Boolean = o1.value == o2.value
}
