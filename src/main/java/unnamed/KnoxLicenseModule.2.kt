package unnamed

import ru.nortezo.mcc.notification.NotificationPresenter

// Parked member of KnoxLicenseModule (not built): it waits on LicenseEventRepository, KnoxLicenseEventHandler and
// ObserveKnoxLicenseStatusUseCaseImpl's licence observers, which no part has written yet.
class KnoxLicenseModule {

    fun createKnoxLicenseEventHandler(
        eventRepository: LicenseEventRepository,
        notificationPresenter: NotificationPresenter,
        knoxLicenseApi: KnoxLicenseApi,
        knoxLicenseRepository: KnoxLicenseRepository,
        updateKnoxPrivilegeInfoUseCase: UpdateKnoxPrivilegeInfoUseCase
    ): KnoxLicenseEventHandler {
        // Callers see this object only as a KnoxLicenseEventHandler, although it is built with the
        // notification presenter and privilege-update use case.
        return ObserveKnoxLicenseStatusUseCaseImpl(
            eventRepository = eventRepository,
            notificationPresenter = notificationPresenter,
            knoxLicenseApi = knoxLicenseApi,
            knoxLicenseRepository = knoxLicenseRepository,
            updateKnoxPrivilegeInfoUseCase = updateKnoxPrivilegeInfoUseCase
        )
    }
}
