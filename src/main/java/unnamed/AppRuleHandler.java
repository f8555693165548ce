/*
 * Contract for handling one AppRule as a Kotlin suspending function that returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.nortezo.mcc.applications.model.AppRule;

public interface AppRuleHandler {
    Object handleAppRule(AppRule appRule, Continuation<? super Unit> continuation);
}
