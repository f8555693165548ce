package unnamed

import android.content.Context

/**
 * Parked members of DependencyModule (not built): the content observers (the outgoing SMS observer, its
 * registry and data source, the register/unregister tasks' interfaces) are written nowhere, and
 * ContentObserverRepository/ContentObserverRegistrar/ContentObserverUnregisterTask wait with them. The
 * builders of ShutdownServiceInteractor, InitServiceInteractorImpl, ReceiverRegistry and ServiceHandlerRegistry
 * pass their built forms; their .2.kt files park the remaining arguments (content observers,
 * Bluetooth/secret code/SMS receivers, Knox container, shortcut and screen lock handlers).
 */
class DependencyModule {

    /**
     * Unregistration counterpart of createContentObserverRegistrationTask.
     */
    fun createUnregisterContentObserversTask(
        context: Context,
        contentObserverRepository: ContentObserverSource
    ): ContentObserverUnregistrar {
        return ContentObserverUnregisterTask(
            context,
            contentObserverRepository
        )
    }

    /**
     * The only content observer wired here is the outgoing-SMS one. The same OutgoingSmsObserver
     * type is also a parameter of createServiceObjectDataSource.
     */
    fun createContentObserverDataSource(
        outgoingSMSObserver: OutgoingSmsObserver
    ): ContentObserverDataSource {
        return OutgoingSmsObserverRegistry(
            outgoingSMSObserver
        )
    }

    /**
     * Its result is the input to both createContentObserverRegistrationTask and
     * createUnregisterContentObserversTask.
     */
    fun createContentObserverRepository(
        contentObserverDataSource: ContentObserverDataSource
    ): ContentObserverSource {
        return ContentObserverRepository(
            contentObserverDataSource
        )
    }

    /**
     * Registration counterpart of createUnregisterContentObserversTask.
     */
    fun createContentObserverRegistrationTask(
        context: Context,
        contentObserverRepository: ContentObserverSource
    ): RegisterContentObserversTask {
        return ContentObserverRegistrar(
            context,
            contentObserverRepository
        )
    }
}
