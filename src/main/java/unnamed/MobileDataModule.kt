/*
 * Factory methods for the mobile data pieces, and each call returns a new implementation instance.
 * The restrictions manager needs the context, Knox info, event bus, settings repository, monitor
 * factory and error code mapper. Two of these, the mapper and the monitor factory, come from this
 * module's own first two methods.
 */
package unnamed

import android.content.Context

import ru.nortezo.mcc.eventbus.EventBus

class MobileDataModule {

    fun createCdmErrorCodeToStringMapper(): CdmErrorCodeToStringMapper =
        CdmErrorCodeToStringMapperImpl()

    fun createCellularStateReceiverFactory(
        context: Context
    ): MobileDataMonitorFactory =
        MobileDataMonitorFactoryImpl(context)

    fun createDefaultStore(): DefaultMobileDataSupervisor =
        DefaultMobileDataSupervisorImpl()

    /**
     * The arguments are handed to the implementation in their declared order.
     */
    fun createMobileDataRestrictionsManager(
        context: Context,
        knoxInfo: KnoxInfo,
        eventBus: EventBus,
        mobileDataRestrictionsRepository: MobileDataSetting,
        cellularStateReceiverFactory: MobileDataMonitorFactory,
        cdmErrorCodeToStringMapper: CdmErrorCodeToStringMapper
    ): KnoxMobileDataSupervisor = KnoxMobileDataSupervisorImpl(
        context,
        knoxInfo,
        eventBus,
        mobileDataRestrictionsRepository,
        cellularStateReceiverFactory,
        cdmErrorCodeToStringMapper
    )
}
