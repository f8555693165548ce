package unnamed

import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableAppConfig
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.SubstitutionCollection
import ru.nortezo.mcc.policies.domain.model.ListPolicy
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.policies.domain.model.StringPolicy

/**
 * Puts the server's substitution values into an assignable's policies: each substitution key (a
 * mask) in a string value, or in a string of a list value, is replaced by its value; the
 * assignable keeps the substitutions' version it was substituted with (substVersion).
 */
class AssignableSubstitutor(val substitutions: SubstitutionCollection) {

    fun substitute(assignable: Assignable): Assignable = when (assignable) {
        is AssignableProfile -> assignable.copy(policies = substitute(assignable.policies), substVersion = substitutions.version)
        is AssignableAppConfig -> assignable.copy(policies = substitute(assignable.policies), substVersion = substitutions.version)
        is AssignableAppRule -> assignable.copy(policies = substitute(assignable.policies), substVersion = substitutions.version)
        else -> assignable.copyAssignable(substVersion = substitutions.version)
    }

    private fun substitute(policies: List<Policy>): List<Policy> = policies.map { policy ->
        when (policy) {
            is StringPolicy -> policy.copy(value = substitute(policy.value))
            is ListPolicy<*> -> ListPolicy(policy.id, policy.value.map { if (it is String) substitute(it) else it })
            else -> policy
        }
    }

    private fun substitute(value: String): String =
        substitutions.substitutions.fold(value) { result, substitution -> result.replace(substitution.key, substitution.value) }
}
