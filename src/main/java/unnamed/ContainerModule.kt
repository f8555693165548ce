/*
 * Builds the container feature's objects: each provide method constructs a new instance from the
 * arguments it receives, and the module keeps no state of its own. Several builders take the
 * ConnectionListener that provideContainerSupervisor returns, and the controller takes the
 * listener set from provideContainerListeners. A caller wiring this by hand therefore has to
 * create those first and pass them on.
 */
package unnamed

import android.content.Context
import java.util.HashSet
import kotlinx.coroutines.sync.Mutex
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.knoxcontainer.data.ContainerRepositoryImpl
import ru.nortezo.mcc.notification.NotificationPresenter

class ContainerModule {
    
    fun provideContainerController(
        knoxInfo: KnoxInfo,
        monitorInfo: MonitorInfo,
        listeners: HashSet<ContainerStateReporterContract>,
        eventRepository: ContainerEventRepository,
        passwordTokenPolicy: PasswordTokenPolicy,
        containerSupervisor: ConnectionListener,
    ): CheckContainerCreationStatusUseCase {
        return CheckContainerCreationStatusUseCaseImpl(
            knoxInfo, monitorInfo, listeners, eventRepository, passwordTokenPolicy, containerSupervisor,
        )
    }

    fun provideContainerRepository(): ContainerRepository = ContainerRepositoryImpl()

    fun provideContainerEventSource(containerSupervisor: ConnectionListener): ContainerExistsUseCase =
        ContainerSupervisorWrapper(containerSupervisor)

    fun provideAppManagementUseCase(
        containerAppManagementRestrictionPolicy: ContainerAppManagementRestrictionPolicy,
    ): StatusSource = ContainerAppRestrictionChecker(containerAppManagementRestrictionPolicy)

    fun provideContainerAppManagementPolicy(
        context: Context,
        knoxInfo: KnoxInfo
    ): ContainerAppManagementRestrictionPolicy =
        KnoxApplicationPolicy(context, knoxInfo)

    /**
     * Returns a mutable HashSet seeded with a single ContainerStateReporter; a reporter equal to
     * one already present is not added a second time.
     */
    fun provideContainerListeners(): HashSet<ContainerStateReporterContract> =
        hashSetOf<ContainerStateReporterContract>().apply {
            add(ContainerStateReporter())
        }

    fun provideContainerSupervisor(
        context: Context,
        knoxInfo: KnoxInfo,
        monitorInfo: MonitorInfo,
        containerRepository: ContainerRepository
    ): ConnectionListener = ContainerSupervisor(context, knoxInfo, monitorInfo, containerRepository)
    
    /**
     * The arguments are passed positionally in a different order from this method's parameters:
     * the presenter moves to second place and the event repository to fourth. Keep both lists in
     * step when editing either one.
     */
    fun provideNotificationHandler(
        containerSupervisor: ConnectionListener,
        eventRepository: ContainerEventRepository,
        passwordTokenPolicy: PasswordTokenPolicy,
        notificationPresenter: NotificationPresenter,
        mutex: Mutex
    ): CreateContainerUseCase =
        CreateContainerUseCaseImpl(
            containerSupervisor,
            notificationPresenter,
            passwordTokenPolicy,
            eventRepository,
            mutex
        )

    /**
     * Unlike the create builder above, this one passes its arguments in the same order as its
     * parameters.
     */
    fun provideContainerEventHandler(
        containerSupervisor: ConnectionListener,
        eventRepository: ContainerEventRepository,
        monitorInfo: MonitorInfo,
        mutex: Mutex,
        notificationPresenter: NotificationPresenter
    ): DestroyContainerUseCase =
        DestroyContainerUseCaseImpl(
            containerSupervisor,
            eventRepository,
            monitorInfo,
            mutex,
            notificationPresenter
        )

    /**
     * Each call returns a new, unlocked Mutex, and a Mutex only coordinates code that holds the
     * same instance. The create and destroy use cases share a lock only when given one object from
     * here.
     */
    fun provideMutex() = Mutex()

    /**
     * Builds the auto-lock use case from the supervisor, the password token policy, monitor info
     * and the event repository.
     */
    fun provideContainerPolicyHandler(
        containerSupervisor: ConnectionListener,
        passwordTokenPolicy: PasswordTokenPolicy,
        monitorInfo: MonitorInfo,
        eventRepository: ContainerEventRepository,
    ): AutoLockUseCase = ContainerAutoLock(containerSupervisor, passwordTokenPolicy, monitorInfo, eventRepository)
}
