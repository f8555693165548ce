/*
 * Maps a PolicyName to a BooleanPredicate and PolicyApplicator pair, given an API-level flag and a
 * FrameworkApiResolutionStrategy.
 */
package unnamed;

import kotlin.Pair;

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy;
import ru.nortezo.mcc.policies.domain.model.PolicyName;

public interface PolicyResolver {

    Pair<BooleanPredicate, PolicyApplicator> resolvePolicy(PolicyName policyName, boolean takingApiLevelIntoAccount, FrameworkApiResolutionStrategy apiLevelResolutionStrategy);
}
