package unnamed;

import ru.nortezo.mcc.applications.model.AppChangeStatus;

/**
 * Binds ModelMapper's type arguments to ContainerAppChange and AppChangeStatus.
 */
public interface AppChangeStatusCallback extends ModelMapper<ContainerAppChange, AppChangeStatus> {}
