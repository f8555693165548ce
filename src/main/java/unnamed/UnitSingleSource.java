/*
 * Exposes a completion signal as an RxJava Single that emits Unit.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;

import kotlin.Unit;

public interface UnitSingleSource {

  Single<Unit> getCompletion();
}
