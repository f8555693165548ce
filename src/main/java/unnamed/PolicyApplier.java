/*
 * Declares one operation that applies a list of policies to an id, given a flag and a framework
 * API resolution strategy.
 */
package unnamed;

import java.util.List;

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy;
import ru.nortezo.mcc.policies.domain.model.Policy;

public interface PolicyApplier {
   void applyPolicies(String id, List<? extends Policy> policies, boolean flag, FrameworkApiResolutionStrategy strategy);
}
