/*
 * Builds the user agreement chain in dependency order: a direct-boot-aware lazy factory for the
 * settings, a store on top of it, then a notifier and a view model that both take the repository.
 */
package unnamed

import android.content.Context
import java.io.File
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo

class DirectBootModule {

    companion object {
        private const val USER_AGREEMENT_STORE_NAME = "user_agreement"
    }

    fun createUserAgreementFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ) : DirectBootAwareLazyFactory<UserAgreementSettings> {
        // The settings are opened under the store name "user_agreement", and
        // PreferenceStoreFactory wraps them as a SharedPrefsConfigDataSource.
        return DirectBootLazyFactoryImpl.create(context, deviceInfo, bootInfoRepository, USER_AGREEMENT_STORE_NAME, PreferenceStoreFactory.INSTANCE)
    }

    fun createBootNotifier(context: Context,
                           repository: UserAgreementRepository) : UserAgreementNotifier {
        return UserAgreementNotifier(context, repository)
    }

    fun createUserAgreementRepository(
        dsFactory: DirectBootAwareLazyFactory<UserAgreementSettings>,
        internalFilesDir: File
    ): UserAgreementRepository {
        // The store reads settings through the lazy factory and also receives the app's internal
        // files directory.
        return UserAgreementStore(dsFactory, internalFilesDir)
    }

    fun createBootSyncNotifier(
        context: Context,
        notifier: UserAgreementNotifier,
        repository: UserAgreementRepository,
    ): UserAgreementViewModel {
        return UserAgreementViewModel(context, notifier, repository)
    }
}
