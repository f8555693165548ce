package unnamed;

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy;

/**
 * Maps each FrameworkApiResolutionStrategy to the FrameworkApiResolver that carries it out.
 */
public interface ResolutionStrategyProvider {

    FrameworkApiResolver resolve(FrameworkApiResolutionStrategy strategy);
}
