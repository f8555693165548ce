package unnamed;

import ru.nortezo.mcc.applications.model.AppChangeStatus;

/**
 * Binds AdminExtrasMapper2's type arguments to ContainerAppChange and AppChangeStatus.
 */
public interface AppChangeStatusCallback extends AdminExtrasMapper2<ContainerAppChange, AppChangeStatus> {}
