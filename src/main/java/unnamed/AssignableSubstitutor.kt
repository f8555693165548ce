package unnamed

import java.util.regex.Matcher
import ru.nortezo.mcc.common.SubstitutionNotFound
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableAppConfig
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.SubstitutionCollection
import ru.nortezo.mcc.policies.domain.model.ListPolicy
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.policies.domain.model.StringPolicy

/**
 * Puts the server's substitution values into an assignable's policies: each "{{ key }}" placeholder
 * (SubstitutedObject's) in a string value, or in a string of a list value, is replaced by its
 * key's value, a key with none is refused (SubstitutionNotFound, reported by the supervisor); the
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
            is StringPolicy -> policy.copy(value = substitute(policy, policy.value))
            is ListPolicy<*> -> ListPolicy(policy.id, policy.value.map { if (it is String) substitute(policy, it) else it })
            else -> policy
        }
    }

    private fun substitute(policy: Policy, value: String): String {
        val match = SubstitutedObject.placeholderPattern.matcher(value)
        val result = StringBuffer()
        while (match.find()) {
            val key = match.group(2)
            val substitution = substitutions.substitutions.find { it.key == key } ?: throw SubstitutionNotFound(policy, key)
            match.appendReplacement(result, Matcher.quoteReplacement(substitution.value))
        }
        match.appendTail(result)
        return result.toString()
    }
}
