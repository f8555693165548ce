package unnamed;

import ru.nortezo.mcc.applications.model.ChangedApp;

/**
 * Maps a ChangedApp to a ContainerAppChange under the ModelMapper contract.
 */
public interface ChangedAppListener extends ModelMapper<ChangedApp, ContainerAppChange> {
}
