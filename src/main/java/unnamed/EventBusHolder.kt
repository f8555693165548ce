package unnamed

import ru.nortezo.mcc.eventbus.EventBus

/** The app graph as the disable command reads it: the app's event bus. */
interface EventBusHolder {

    val eventBus: EventBus
}
