/*
 * Provider methods that assemble the SIM card components. Each call builds a new instance. A
 * SimCardFactory feeds the data source and the settings store. The data source wraps
 * TelephonyManager and feeds the info repository. That repository serves both the get-info use
 * case and the change checker. The corporate-SIM use case combines the SIM store, the factory and
 * the event sender. The change checker combines the info repository, the SIM store, the event bus
 * and that use case. Callers must build these in dependency order and pass in the shared factory
 * and repositories themselves.
 */
package unnamed

import android.content.Context
import android.telephony.TelephonyManager

import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.telephony.data.datasource.SimCardInfoDataSource
import ru.nortezo.mcc.telephony.data.datasource.SimCardInfoDataSourceImpl
import ru.nortezo.mcc.telephony.data.mapper.SimCardStatusMapperImpl
import ru.nortezo.mcc.telephony.data.repository.SimCardInfoRepositoryImpl
import ru.nortezo.mcc.telephony.domain.factory.SimCardFactory
import ru.nortezo.mcc.telephony.domain.repository.SimCardInfoRepository

class SimCardModule {
    fun provideSimCardStateUseCase(simCardInfoRepository: SimCardInfoRepository): GetSimCardInfoUseCase {
        return GetSimCardInfoUseCaseImpl(simCardInfoRepository)
    }

    fun provideMaybeMakeOriginalSimCorporateUseCase(
        simSettingsRepository: SimCardStore,
        simCardFactory: SimCardFactory,
        sendUniversalEventUseCase: SendUniversalEventUseCase
    ): MaybeMakeOriginalSimCorporateUseCase {
        return OriginalSimCorporateUseCase(
            simSettingsRepository,
            simCardFactory,
            sendUniversalEventUseCase
        )
    }

    fun provideSimCardFactory(): SimCardFactory {
        // Each call returns a new factory, so a factory is shared only if the caller reuses one.
        return SimCardFactoryImpl()
    }

    fun provideSimCardInfoDataSource(
        telephonyManager: TelephonyManager,
        simCardFactory: SimCardFactory
    ): SimCardInfoDataSource {
        // The status mapper is created here, not injected, so every data source gets its own
        // mapper.
        val simCardStateMapper = SimCardStatusMapperImpl()
        return SimCardInfoDataSourceImpl(telephonyManager, simCardStateMapper, simCardFactory)
    }

    fun provideSimCardInfoRepository(
        simCardInfoDataSource: SimCardInfoDataSource
    ): SimCardInfoRepository {
        return SimCardInfoRepositoryImpl(simCardInfoDataSource)
    }

    /** The SIM card settings store: the SIM of a subscription (its consumer, the outgoing SMS observer, is not in yet). */
    fun provideSimCardSettingsStore(context: Context, simCardFactory: SimCardFactory): SimCardRepository {
        // The store is built from the context and the factory that is passed in.
        return SimCardProvider(context, simCardFactory)
    }

    fun provideSimCardInteractor(
        simCardInfoRepository: SimCardInfoRepository,
        simSettingsRepository: SimCardStore,
        eventBus: EventBus,
        maybeMakeOriginalSimCorporateUseCase: MaybeMakeOriginalSimCorporateUseCase
    ): SimChangeChecker {
        // The checker is the only component that receives the event bus directly.
        return SimChangeCheckerImpl(
            simCardInfoRepository,
            simSettingsRepository,
            eventBus,
            maybeMakeOriginalSimCorporateUseCase
        )
    }
}
