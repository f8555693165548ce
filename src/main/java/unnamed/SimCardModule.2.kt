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

/**
 * The rest of SimCardModule (not built): the SIM change checker (its sync reads the inventory
 * component, not in the build).
 */
class SimCardModule {
    /**
     * Returns a SimChangeChecker even though the method name speaks of an interactor.
     */
    fun provideSimCardInteractor(
        simCardInfoRepository: SimCardInfoRepository,
        simSettingsRepository: SimSettingsRepository,
        eventBus: EventBus,
        maybeMakeOriginalSimCorporateUseCase: MaybeMakeOriginalSimCorporateUseCase
    ): SimChangeChecker {
        return SimChangeCheckerImpl(
            simCardInfoRepository,
            simSettingsRepository,
            eventBus,
            maybeMakeOriginalSimCorporateUseCase
        )
    }
}
