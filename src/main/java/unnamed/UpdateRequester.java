/*
 * Asks for an update, with a silent flag, and reports it through an RxJava Single of Unit.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;

import kotlin.Unit;

public interface UpdateRequester {
    Single<Unit> requestUpdate(boolean silent);
}
