/*
 * Declares a source that creates an RxJava Single of unspecified type.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;

public interface SingleProvider {

  Single createSingle();
}
