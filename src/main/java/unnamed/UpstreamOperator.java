/*
 * Base for Observable operators keeping a fixed SourceEmitter upstream for subclasses.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;

public abstract class UpstreamOperator<T, R> extends Observable<R> {
  public final SourceEmitter<T> source;

  public UpstreamOperator(SourceEmitter<T> source) {
    this.source = source;
  }
}
