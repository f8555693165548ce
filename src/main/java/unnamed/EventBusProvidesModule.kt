package unnamed

import ru.nortezo.mcc.eventbus.EventBus

/** The event bus component's module (EventBusComponent scopes what it provides: one bus for the app). */
class EventBusProvidesModule {

    fun provideEventBus(): EventBus = EventBusImpl()
}
