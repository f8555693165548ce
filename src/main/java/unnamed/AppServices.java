package unnamed;

import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory;
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;

/**
 * Accessors for objects owned outside the component (the assignables part). The accessors whose
 * types are not in the build yet wait in AppServices.2.java.
 */
public interface AppServices {
    AssignableQueue getAssignableQueue();

    /**
     * Shared by seven bindings in UpgradeGraphComponent, so a change here reaches all of them.
     */
    SourceHolderRepositoryFactory getSourceHolderRepositoryFactory();

    ProcessedHolderRepositoryFactory getProcessedHolderRepositoryFactory();

    AssignableScheduler getAssignableScheduler();

    /** The assigned certificates' store (reset by the disable phase). */
    SettingsHolder getConnectionService();

    AssignableCounter getAssignableCounter();
}
