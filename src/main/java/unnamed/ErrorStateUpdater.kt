/*
 * Reducer that keeps every field of the previous brightness state and records the given error in
 * it.
 */
package unnamed

class ErrorStateUpdater(private val error: Throwable) : (BrightnessSettingsViewState) -> BrightnessSettingsViewState {
  override fun invoke(previous: BrightnessSettingsViewState): BrightnessSettingsViewState {
    return previous.copy(unableToGetBrightnessSettings = error)
  }
}
