package unnamed

import ru.nortezo.mcc.developermenu.ControlActivity

/**
 * The rest of [DialogClickListener3]: kind 0, the developer menu's wipe, whose use case
 * (ControlActivity.wipeDeviceUseCase) is not in ControlActivity yet. It joins onClick's when as
 * `0 -> wipeDevice(target as ControlActivity)` when it comes in.
 */
class DialogClickListener3 {
    private fun wipeDevice(activity: ControlActivity) {
        activity.wipeDeviceUseCase.wipe(true)
    }
}
