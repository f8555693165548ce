/*
 * Builds the universal event pipeline: a direct-boot-aware factory for the persistent event data
 * source, the extended event repository, the MDM and SS remote data sources, and a queue
 * (EventDispatcher) built from all three. That queue is then handed to the starter, shutdown,
 * cleaner and sender use cases. Every method constructs a new object, so the caller must create
 * the queue once and pass the same instance to each of them. The sender also takes the converter
 * from createUniversalEventMapper. The device info listener is built on top of the sender, so it
 * comes last in the chain.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.events.data.datasource.ExtendedUniversalEventPersistentDataSource
import ru.nortezo.mcc.events.data.datasource.MdmUniversalEventRemoteDataSourceImpl
import ru.nortezo.mcc.events.data.datasource.SsUniversalEventRemoteDataSourceImpl
import ru.nortezo.mcc.events.data.repository.ExtendedUniversalEventRepositoryImpl
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository

class UniversalEventModule {

    fun createExtendedEventDataSourceFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository
    ): DirectBootAwareLazyFactory<ExtendedUniversalEventPersistentDataSource> {
        // The same events database provider is passed as both of the last two constructor
        // arguments, instead of going through FACTORY.create with a preferences file name.
        val dataSourceProvider = Injector.EventsComponent.EVENTS_DB
        return DirectBootLazyFactoryImpl(
            context,
            deviceInfo,
            bootInfoRepository,
            dataSourceProvider,
            dataSourceProvider
        )
    }

    /**
     * Wraps the given queue in the clean-queue use case; it acts on whatever queue instance is
     * passed.
     */
    fun createUniversalEventSink(universalEventQueue: EventDispatcher): CleanUniversalEventQueueUseCase {
        return UniversalEventQueueDropper(universalEventQueue)
    }

    /**
     * The repository keeps the lazy factory, so the events database is not opened when the
     * repository is built.
     */
    fun createExtendedEventRepository(
        dsFactory: DirectBootAwareLazyFactory<ExtendedUniversalEventPersistentDataSource>
    ): ExtendedUniversalEventRepository {
        return ExtendedUniversalEventRepositoryImpl(
            dsFactory = dsFactory
        )
    }

    /**
     * Remote event source built over the MDM request repository; the queue later receives it as
     * its MDM data source.
     */
    fun createMdmUniversalEventDataSource(mdmRequestRepository: MdmRequestRepository): UniversalEventDataSource {
        return MdmUniversalEventRemoteDataSourceImpl(
            mdmRequestRepository = mdmRequestRepository
        )
    }

    /**
     * Both error reporters take the same AppRegistrationListener, passed under the name
     * appEventRepository.
     */
    fun createAppInstallErrorReporter(
        appEventRepository: AppRegistrationListener
    ): AppInstallErrorReporter {
        return AppInstallErrorReporterImpl(
            appEventRepository = appEventRepository
        )
    }

    fun createAppUninstallErrorReporter(
        appEventRepository: AppRegistrationListener
    ): RegisterAppUninstallErrorUseCase {
        return AppUninstallErrorRecorder(
            appEventRepository = appEventRepository
        )
    }

    fun createContainerCreatedUseCase(
        containerEventRepository: ContainerEventRepository
    ): RegisterContainerCreatedUseCase {
        return ContainerCreateEventSender(
            containerEventRepository = containerEventRepository
        )
    }

    /**
     * The listener is built from the send use case, so createSendUniversalEventUseCase must run
     * before this.
     */
    fun createDeviceInfoListener(
        sendUniversalEventUseCase: SendUniversalEventUseCase
    ): DeviceInfoListener {
        return DeviceInfoEventSender(
            sendUniversalEventUseCase = sendUniversalEventUseCase
        )
    }

    /**
     * The legacy publisher needs only a Context and shares nothing with the queue.
     */
    fun createEventContextSource(context: Context): DeviceInfoPublisher {

        return LegacyDeviceInfoPublisher(context)
    }

    /**
     * The sender gets both the queue and the converter, and passes the converter on as its
     * eventMapper.
     */
    fun createSendUniversalEventUseCase(
        universalEventQueue: EventDispatcher,
        universalEventToExtendedEventMapper: EventConverter
    ): SendUniversalEventUseCase {
        return QueuedEventSender(
            universalEventQueue = universalEventQueue,
            eventMapper = universalEventToExtendedEventMapper
        )
    }

    /**
     * The shutdown and starter wrappers act only on the queue instance they are given.
     */
    fun createUniversalEventQueueShutdown(
        universalEventQueue: EventDispatcher
    ): UniversalEventQueueShutdown {
        return UniversalEventQueueShutdownImpl(universalEventQueue)
    }

    fun createSsRemoteDataSource(context: Context): SsRemoteDataSource {
        return SsUniversalEventRemoteDataSourceImpl(context)
    }

    fun createUniversalEventQueueStarter(universalEventQueue: EventDispatcher): StartUniversalEventQueueUseCase {
        return UniversalEventQueueStarter(universalEventQueue)
    }

    /**
     * The queue needs the repository and both remote data sources, so these three must be built
     * before it.
     */
    fun createEventDispatcher(
        extendedUniversalEventRepository: ExtendedUniversalEventRepository,
        mdmUniversalEventRemoteDataSource: UniversalEventDataSource,
        ssDataSink: SsRemoteDataSource
    ): EventDispatcher {
        return UniversalEventQueueImpl(
            extendedUniversalEventRepository = extendedUniversalEventRepository,
            mdmRemoteDataSource = mdmUniversalEventRemoteDataSource,
            ssRemoteDataSource = ssDataSink
        )
    }

    /**
     * The converter has no dependencies and is created fresh on each call.
     */
    fun createUniversalEventMapper(): EventConverter {
        return ExtendedEventFactory()
    }
}
