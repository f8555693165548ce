package unnamed;

import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase;

/**
 * The events component, as the telephony and inventory components read it: the use case that
 * queues universal events for the server, and the device info listener that sends them as events.
 */
public interface PnModule {
    SendUniversalEventUseCase sendUniversalEventUseCase();

    DeviceInfoListener getDeviceInfoListener();

    /** The queue's clean-up and the queue itself (the disable phase drops and stops it). */
    CleanUniversalEventQueueUseCase getCleanUniversalEventQueueUseCase();

    EventDispatcher getUniversalEventQueue();
}
