package unnamed;

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy;

/**
 * Maps each FrameworkApiResolutionStrategy to the screen-lock settings supervisor that carries it out.
 */
public interface ResolutionStrategyProvider {

    ScreenLockSettingsSupervisor resolve(FrameworkApiResolutionStrategy strategy);
}
