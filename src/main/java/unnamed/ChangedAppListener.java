package unnamed;

import ru.nortezo.mcc.applications.model.ChangedApp;

/**
 * Maps a ChangedApp to a ContainerAppChange under the AdminExtrasMapper2 contract.
 */
public interface ChangedAppListener extends AdminExtrasMapper2<ChangedApp, ContainerAppChange> {
}
