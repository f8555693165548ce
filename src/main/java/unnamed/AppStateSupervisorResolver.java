package unnamed;

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy;

/**
 * Maps a resolution strategy to the matching AppStateSupervisor.
 */
public interface AppStateSupervisorResolver {
    AppStateSupervisor resolve(final FrameworkApiResolutionStrategy strategy);
}
