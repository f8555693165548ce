package unnamed;

import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase;

/**
 * The events component, as the telephony component reads it: the use case that queues universal
 * events for the server.
 */
public interface PnModule {
    SendUniversalEventUseCase sendUniversalEventUseCase();
}
