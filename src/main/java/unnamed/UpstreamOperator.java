package unnamed;

/**
 * Base class for operators that read from one upstream source.
 */
public abstract class UpstreamOperator<T, R> extends ValueStream<R> {
  public final SourceEmitter<T> source;

  public UpstreamOperator(SourceEmitter<T> source) {
    this.source = source;
  }
}
