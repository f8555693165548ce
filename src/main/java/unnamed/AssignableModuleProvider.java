/*
 * Builds one of two objects from the module on demand, choosing by the id fixed at construction.
 * The same three injected providers are read as different types depending on that id, so the
 * caller must wire them in the order the chosen branch casts them. A mismatch shows up as a
 * ClassCastException when get is called. Nothing is cached here: every get asks the three
 * providers again and calls the module anew.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.assignables.data.datasource.RemoteAssignableDataSource;
import ru.nortezo.mcc.assignables.data.datasource.room.AssignableEntityDb;
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository;
import ru.nortezo.mcc.util.base64.Base64Utils;

public final class AssignableModuleProvider implements Provider {
    public final int id;
    public final AssignablesModule module;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    @Override
    public final Object get() {
        // Only id 0 is matched explicitly; every other id, negatives included, builds the remote
        // data source.
        switch (id) {
            case 0: {
                DirectBootAwareLazyFactory<AssignableEntityDb> factory = module.createAssignableEntityDbFactory(
                        (Context) firstProvider.get(),
                        (DeviceInfo) secondProvider.get(),
                        (BootInfoRepository) thirdProvider.get()
                );
                // A null from the module becomes a NullPointerException with this message, so no
                // null dependency is handed on.
                return Objects.requireNonNull(factory, "Cannot return null from a non-@Nullable @Provides method");
            }
            default: {
                RemoteAssignableDataSource assignableDataSource = module.createRemoteAssignableDataSource(
                        (Base64Utils) firstProvider.get(),
                        (MdmRequestRepository) secondProvider.get(),
                        (MonitorSettingsRepository) thirdProvider.get()
                );
                return Objects.requireNonNull(assignableDataSource, "Cannot return null from a non-@Nullable @Provides method");
            }
        }
    }

    public AssignableModuleProvider(AssignablesModule module, Provider firstProvider, Provider secondProvider,
            Provider thirdProvider, int id) {
        this.id = id;
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }
}
