/*
 * Maps a FrameworkApiResolutionStrategy to a result of type T.
 */
package unnamed;

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy;

public interface StrategyResolver<T> {
  T resolve(FrameworkApiResolutionStrategy strategy);

  final class DefaultImpls {
    // Default-argument bridge: always resolves with MOST_SUITABLE.
    public static Object resolveMostSuitable(StrategyResolver resolver, FrameworkApiResolutionStrategy strategy, int mask, Object marker) {
      // The strategy, mask and marker arguments are ignored, so no other strategy can be chosen
      // through this helper.
      return resolver.resolve(FrameworkApiResolutionStrategy.MOST_SUITABLE);
    }
  }
}
