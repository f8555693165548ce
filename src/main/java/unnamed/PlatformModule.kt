/*
 * Provider functions that wire the lifecycle phase components. A direct-boot aware lazy factory of
 * PhaseDataSource feeds PhaseRepositoryImpl. The resulting PhaseRepository backs the use cases
 * that read the phase, set it and notify of its updates. The caption formatter needs only the
 * Context.
 */
package unnamed

import android.content.Context

import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.lifecycle.phase.data.datasource.PhaseDataSource
import ru.nortezo.mcc.lifecycle.phase.data.repository.PhaseRepositoryImpl

class PlatformModule {

    fun provideDeviceInfoFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository,
    ): DirectBootAwareLazyFactory<PhaseDataSource> {
        // The same constructor is passed as both the device-protected and the default creator.
        return DirectBootLazyFactoryImpl(
            context = context,
            deviceInfo = deviceInfo,
            bootInfoRepository = bootInfoRepository,
            deviceProtectedCreator = ::DefaultPhaseDataSourceFactory,
            defaultCreator = ::DefaultPhaseDataSourceFactory
        )
    }

    fun provideStorage(context: Context): PhaseLabelFormatter = LifecyclePhaseCaptionProvider(context)

    fun provideStateStore(
        phaseRepository: PhaseRepository,
    ): GetPhaseUseCase = MonitorLifecyclePhaseProvider(phaseRepository)

    /**
     * The providers that take a PhaseRepository receive it as a parameter, so they share whichever
     * instance the caller injects.
     */
    fun providePhaseRepository(
        phaseDataSourceFactory: DirectBootAwareLazyFactory<PhaseDataSource>,
    ): PhaseRepository = PhaseRepositoryImpl(phaseDataSourceFactory)

    fun provideScheduler(phaseRepository: PhaseRepository): SetPhaseUseCase = SetMonitorPhaseUseCaseImpl(phaseRepository)

    fun provideNotifier(
        phaseRepository: PhaseRepository,
    ): PhaseUpdateContract = PhaseUpdateSource(phaseRepository)

    companion object {

        private const val DEFAULT_ORDER = 0
    }
}
