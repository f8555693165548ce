package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Java shape of a Kotlin suspend action. The result arrives through the continuation, and the
 * returned Object may be the suspension marker rather than Unit.
 */
public interface CreateTemporaryRulesForOldAppsTask {
    Object execute(Continuation<? super Unit> continuation);
}
