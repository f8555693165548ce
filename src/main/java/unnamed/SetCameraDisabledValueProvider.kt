/*
 * Each call builds a fresh holder that pairs false with a CameraStateAction bound to the view
 * model.
 */
package unnamed

class SetCameraDisabledValueProvider(
    private val viewModel: DeviceManagerHolder
) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(false, CameraStateAction(viewModel))
    }
}
