/*
 * Wires the Knox Mobile Enrollment chain by hand. A content-provider config reader backs the
 * config repository. That repository and the admin extras repository back the enrollment check.
 * Each call builds a new instance.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository

class KmeModule {

    fun provideKmeContentProviderConfigDataSource(
        context: Context,
        strategyMapper: DeviceManagementStrategyMap
    ): KmeContentProviderConfigDataSource = KmeEnrollmentConfigReader(context, strategyMapper)

    fun provideKmeConfigRepository(
        kmeContentProviderConfigDataSource: KmeContentProviderConfigDataSource,
    ): KmeConfigRepository = KmeConfigRepositoryImpl(kmeContentProviderConfigDataSource)

    fun provideKmeFacade(
        kmeConfigRepository: KmeConfigRepository,
        adminExtrasRepository: AdminExtrasRepository
    ): CheckIsKnoxMobileEnrollmentUseCase = CheckIsKnoxMobileEnrollmentTaskImpl(
        kmeConfigRepository,
        adminExtrasRepository
    )

}
