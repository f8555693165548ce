/*
 * Immutable record of a policy's state for the container or outside it, compared by value across
 * all fields, including its set of temporary owners.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.policies.domain.model.PolicyName
import ru.nortezo.mcc.policies.domain.model.PolicyValue

data class PolicyStateEntity(
  val name: PolicyName,
  val container: Boolean,
  val strategy: FrameworkApiResolutionStrategy,
  val persistent: Boolean,
  val temporaryOwners: Set<String>,
  val value: PolicyValue
)
