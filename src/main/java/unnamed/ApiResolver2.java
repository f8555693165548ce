package unnamed;

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy;

/**
 * Maps a resolution strategy to the matching AppStateSupervisor.
 */
public interface ApiResolver2 {
    AppStateSupervisor resolve(final FrameworkApiResolutionStrategy strategy);
}
