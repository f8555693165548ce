package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository;

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;

/**
 * Dispatches to one of the modules' one-argument provider methods, chosen by caseId (the merged
 * form of the modules' factories, as SwitchingProvider2 is for the three-argument ones). Each
 * get() calls the module again; the components memoize it with DoubleCheck where they scope it.
 * Case 3: the admin extras repository over its lazy data source factory (AdminExtrasComponentImpl); case
 * 20: the work profile's restrictions supervisor (ContextComponent); cases 12 and 15: the Wi-Fi and the mobile-data
 * restrictions repositories (RestrictionsComponent); cases 8, 10, 11: the device info, the stored identifiers and their
 * store (InfoComponentImpl); case 13: the password sufficiency check (SettingsComponentImpl). The other components that build it (ids 4, 7) add their cases as they come in.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ProcessedProvider implements Provider {
    public final Object module;

    public final Provider dependencyProvider;

    public final int caseId;

    public ProcessedProvider(Object module, Provider dependencyProvider, int caseId) {
        this.module = module;
        this.dependencyProvider = dependencyProvider;
        this.caseId = caseId;
    }

    @Override
    public Object get() {
        switch (caseId) {
            case 3:
                return Objects.requireNonNull(((AdminExtrasModule) module).provideAdminExtrasRepository((DirectBootAwareLazyFactory) dependencyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            case 7:
                return Objects.requireNonNull(((UniversalEventModule) module).createExtendedEventRepository((DirectBootAwareLazyFactory) dependencyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            case 8:
                return Objects.requireNonNull(((InfoComponentModule) module).createDeviceInfo((Context) dependencyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            case 9:
                return Objects.requireNonNull(((UniversalEventModule) module).createMdmUniversalEventDataSource((MdmRequestRepository) dependencyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            case 10:
                return Objects.requireNonNull(((InfoComponentModule) module).createIdentifiersRepository((DirectBootAwareLazyFactory) dependencyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            case 11:
                return Objects.requireNonNull(((InfoComponentModule) module).createStatusRepository((AuthPreferences) dependencyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            case 12:
                return Objects.requireNonNull(((NetworkRestrictionsModule) module).wifiRestrictionsRepository((DirectBootAwareLazyFactory) dependencyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            case 13:
                return Objects.requireNonNull(((PasswordSecurityModule) module).providePasswordSufficiencyUseCase((PasswordSettingsPolicyFactory) dependencyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            case 15:
                return Objects.requireNonNull(((NetworkRestrictionsModule) module).mobileDataRestrictionsRepository((DirectBootAwareLazyFactory) dependencyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            case 20:
                return Objects.requireNonNull(((ContextServiceFactory) module).createSecondary((Context) dependencyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            default:
                throw new AssertionError(caseId);
        }
    }
}
