/*
 * Converts PolicyName constants to and from their exact names; an unknown string makes valueOf
 * throw.
 */
package unnamed

import ru.nortezo.mcc.policies.domain.model.PolicyName

class PolicyNameMapper {

    fun parsePolicyName(src: String): PolicyName =
        PolicyName.valueOf(src)

    fun policyNameToString(src: PolicyName): String =
        src.name
}
