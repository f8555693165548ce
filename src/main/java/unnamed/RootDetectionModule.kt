package unnamed

import android.content.Context

import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

/**
 * Модуль, предоставляющий зависимости для реализации определения root-пользователя.
 */
class RootDetectionModule {

    /**
     * Фабрика для источника данных с настройками для отключения функционала определения root-пользователя.
     */
    fun createDataSourceFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ) : DirectBootAwareLazyFactory<SharedPrefsDataSource> {
        // Root check settings come from the "monitor_config" preferences.
        return DirectBootLazyFactoryImpl.create(
            context = context,
            deviceInfo = deviceInfo,
            bootInfoRepository = bootInfoRepository,
            mainDataSourceFileName = "monitor_config",
            createDataSource = ::SharedPrefsDataSourceImpl
        )
    }

    /**
     * UseCase обработки обнаружения root-пользователя.
     */
    fun createHandleRootDetectedUseCase(): HandleRootDetectedUseCase {
        return HandleRootDetectedUseCaseImpl()
    }

    /**
     * Api по определению root-пользователя на устройстве.
     */
    internal fun createRootCheckApi(context: Context): RootCheckApi {
        // The detector combines the indicator checks with the package manager of the same context.
        val checker = RootIndicatorsChecker(context)
        val packageManager = context.packageManager
        return RootDetector(checker, packageManager)
    }

    /**
     * Репозиторий по определению root-пользователя на устройстве.
     */
    fun createRootCheckRepository(
        dataSourceFactory: DirectBootAwareLazyFactory<SharedPrefsDataSource>
    ): RootCheckRepository {
        // The repository reads its config through the factory it is given. When that factory comes
        // from createDataSourceFactory, the source is "monitor_config".
        return RootCheckConfigStorage(dataSourceFactory)
    }

    /**
     * Политика по определение root-пользователя на устройстве.
     */
    fun createRootCheckPolicy(
        repository: RootCheckRepository,
        rootCheckApi: RootCheckApi,
        sendUniversalEventUseCase: SendUniversalEventUseCase,
        handleRootDetectedUseCase: HandleRootDetectedUseCase
    ): RootCheckPolicy {
        // The policy combines the stored config, detection, event sending and handling of a
        // detected root.
        return RootCheckPolicyImpl(
            repository = repository,
            rootCheckApi = rootCheckApi,
            sendUniversalEventUseCase = sendUniversalEventUseCase,
            handleRootDetectedUseCase = handleRootDetectedUseCase
        )
    }

    /**
     * Включение/выключение функционала определения root-пользователя на устройстве.
     */
    fun createRootDetectedPolicy(
        rootCheckPolicy: RootCheckPolicy
    ): RootCheckLifecycle {
        // The lifecycle and the config use case each wrap the policy they are given. Pass them the
        // same instance so both act on one policy.
        return RootCheckLifecycle(rootCheckPolicy)
    }

    /**
     * UseCase для включения/выключения функционала определения root-пользователя на устройстве.
     */
    fun createRootCheckStatusPolicy(
        rootCheckPolicy: RootCheckPolicy
    ): SetRootCheckConfigUseCase {
        return RootCheckConfigUseCaseImpl(rootCheckPolicy)
    }
}
