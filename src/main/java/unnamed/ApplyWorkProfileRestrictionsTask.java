package unnamed;

import io.reactivex.rxjava3.core.Single;

import kotlin.Unit;

/**
 * The outcome is exposed as a Single of Unit, which carries only success or an error.
 */
public interface ApplyWorkProfileRestrictionsTask {
    Single<Unit> start();
}
