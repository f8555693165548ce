package unnamed

import ru.nortezo.mcc.info.domain.MonitorInfo

/**
 * Silent when a package supervisor other than the user-facing admin one applies: device or profile
 * owner, an active Knox, a Zebra device, or a system app (the order the package supervisors are
 * resolved in).
 */
class CheckShouldManageAppsSilentlyUseCaseImpl(
    private val monitorInfo: MonitorInfo,
    private val knoxInfo: KnoxInfo,
    private val zebraInfo: ZebraInfo,
) : CheckShouldManageAppsSilentlyUseCase {
    override fun execute(): Boolean =
        monitorInfo.isClosed || monitorInfo.isPaused || knoxInfo.isActive() || zebraInfo.isAvailable() ||
            monitorInfo.isInitialized
}
