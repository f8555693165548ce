/*
 * Builds the Knox license objects: a direct-boot-aware lazy factory for the license history data
 * source, the license API, the repository, the policy, the status writer and the event handler.
 * Each method takes its dependencies as parameters and returns the result, so the caller does the
 * wiring. The history factory and an encrypted data source factory go into the repository. The
 * repository and the API then go into the policy and the event handler, and the repository alone
 * into the status writer. Every method except the history factory constructs a new object on each
 * call, so sharing one repository needs one call reused.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.knoxlicense.data.datasource.KnoxLicenseHistoryDataSource
import ru.nortezo.mcc.knoxlicense.data.datasource.KnoxLicenseHistoryDataSourceImpl
import ru.nortezo.mcc.knoxlicense.data.repository.KnoxLicenseRepositoryImpl
import ru.nortezo.mcc.notification.NotificationPresenter
import ru.nortezo.mcc.security.data.datasource.EncryptedDataSource

class KnoxLicenseModule {

    fun createHistoryDataSourceFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<KnoxLicenseHistoryDataSource> {
        // The history data source reads SharedPreferences stored under the main data source file
        // name given here, and HistoryDataSourceProvider turns those preferences into the data
        // source.
        return DirectBootLazyFactoryImpl.FACTORY.create(
            context = context,
            deviceInfo = deviceInfo,
            bootInfoRepository = bootInfoRepository,
            mainDataSourceFileName = "KnoxLicenseHistoryDataSourceImpl",
            createDataSource = HistoryDataSourceProvider
        )
    }

    /**
     * Stateless singleton passed as the creation function, so the factory can build the data
     * source whenever it has the preferences.
     */
    private object HistoryDataSourceProvider : (SharedPreferences) -> KnoxLicenseHistoryDataSource {

        override fun invoke(preferences: SharedPreferences): KnoxLicenseHistoryDataSource {
            return KnoxLicenseHistoryDataSourceImpl(preferences)
        }
    }

    /**
     * The API needs only a Context and the Knox info, so it can be built before the repository.
     */
    fun createKnoxLicenseApi(
        context: Context,
        knoxInfo: KnoxInfo
    ): KnoxLicenseApi {
        return KnoxLicenseServiceImpl(
            context = context,
            knoxInfo = knoxInfo
        )
    }

    /**
     * Returns the license policy, combining Knox info, monitor info, the license API and the
     * repository built by the other methods.
     */
    fun createKnoxLicenseUseCase(
        knoxInfo: KnoxInfo,
        monitorInfo: MonitorInfo,
        knoxLicenseApi: KnoxLicenseApi,
        knoxLicenseRepository: KnoxLicenseRepository
    ): KnoxLicensePolicy {
        return KnoxLicensePolicyImpl(
            knoxInfo = knoxInfo,
            monitorInfo = monitorInfo,
            knoxLicenseApi = knoxLicenseApi,
            knoxLicenseRepository = knoxLicenseRepository
        )
    }

    /**
     * The mapper has no dependencies and is created fresh on each call.
     */
    fun createErrorStatusMapper(): ErrorStatusMapperBase {
        return ErrorStatusMapper()
    }

    /**
     * The repository takes both lazy factories, so neither data source needs to be opened when the
     * repository is built.
     */
    fun createKnoxLicenseRepository(
        encryptedDataSourceFactory: DirectBootAwareLazyFactory<EncryptedDataSource>,
        knoxLicenseHistoryDataSourceFactory: DirectBootAwareLazyFactory<KnoxLicenseHistoryDataSource>
    ): KnoxLicenseRepository {
        return KnoxLicenseRepositoryImpl(
            encryptedDataSourceFactory = encryptedDataSourceFactory,
            knoxLicenseHistoryDataSourceFactory = knoxLicenseHistoryDataSourceFactory
        )
    }

    /**
     * The returned use case is a KnoxLicenseWriter over the given repository. It matches the
     * policy and event handler only if the caller passes the same repository instance to each.
     */
    fun createKnoxLicenseStatusSource(
        knoxLicenseRepository: KnoxLicenseRepository
    ): SetKpeLicenseWasActivatedUseCase {
        return KnoxLicenseWriter(knoxLicenseRepository)
    }

    /**
     * Builds the handler as the license status observer from the event repository, notifications,
     * the license API, the repository and the privilege info updater.
     */
    fun createKnoxLicenseEventHandler(
        eventRepository: LicenseEventRepository,
        notificationPresenter: NotificationPresenter,
        knoxLicenseApi: KnoxLicenseApi,
        knoxLicenseRepository: KnoxLicenseRepository,
        updateKnoxPrivilegeInfoUseCase: UpdateKnoxPrivilegeInfoUseCase
    ): KnoxLicenseEventHandler {
        return ObserveKnoxLicenseStatusUseCaseImpl(
            eventRepository = eventRepository,
            notificationPresenter = notificationPresenter,
            knoxLicenseApi = knoxLicenseApi,
            knoxLicenseRepository = knoxLicenseRepository,
            updateKnoxPrivilegeInfoUseCase = updateKnoxPrivilegeInfoUseCase
        )
    }
}
