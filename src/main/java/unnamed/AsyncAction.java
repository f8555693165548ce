/*
 * Declares one asynchronous operation whose RxJava Single emits Unit when it finishes.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;

import kotlin.Unit;

public interface AsyncAction {

    Single<Unit> execute();
}
