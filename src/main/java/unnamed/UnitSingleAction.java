/*
 * Handles a message asynchronously, signalling completion as a Single of Unit.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;

import kotlin.Unit;

public interface UnitSingleAction {
    Single<Unit> execute(FcmBaseMessage message);
}
