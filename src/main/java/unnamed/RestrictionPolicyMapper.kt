package unnamed

import ru.nortezo.mcc.policies.domain.model.BooleanPolicy
import ru.nortezo.mcc.policies.domain.model.IntegerPolicy
import ru.nortezo.mcc.policies.domain.model.ListPolicy
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.policies.domain.model.StringPolicy

/**
 * The policies of an app config being removed: each restriction keeps its key with its type's empty
 * value, so the app sees it cleared before the empty bundle replaces them.
 */
object RestrictionPolicyMapper {
    fun map(policy: Policy): Policy = when (policy) {
        is BooleanPolicy -> policy.copy(value = false)
        is IntegerPolicy -> policy.copy(value = 0)
        is StringPolicy -> policy.copy(value = "")
        is ListPolicy<*> -> ListPolicy<Any?>(policy.id, emptyList())
        else -> policy
    }
}

/** The policies as one restrictions bundle. */
fun List<Policy>.toPolicyBundle(): PolicyBundleBuilder =
    PolicyBundleBuilder().apply { forEach { addPolicy(it) } }
