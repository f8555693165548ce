/*
 * Adapts an Int callback to the view model by forwarding each value to emitProgress.
 */
package unnamed

class BrightnessValueHandler(
    val controller: MonitorUiViewModel
) : (Int) -> Unit {
    override operator fun invoke(lightnessValue: Int) {
        controller.emitProgress(lightnessValue)
    }
}
