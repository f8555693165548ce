/*
 * Kotlin suspend-style signature: the result may come back through the continuation rather than as
 * the return value.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.nortezo.mcc.applications.model.AppRule;

public interface AppRuleUpdater {
  Object updateRule(AppRule rule, boolean isRestricted, Continuation<? super Unit> $completion);
}
