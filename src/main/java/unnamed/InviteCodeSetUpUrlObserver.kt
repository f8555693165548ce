/*
 * Forwards each debounced, validated URL input value into the view model's config for as long as
 * collection runs.
 */
package unnamed

class InviteCodeSetUpUrlObserver(
  private val setupFragment: InviteCodeSetUpFragment
) {

  suspend fun observe() {
    setupFragment.binding.inviteCodeSetUpUrlInput
      .debouncedValidationFlow(setupFragment.binding.inviteCodeSetUpUrlInputLayout)
      .collect { setupFragment.viewModel.updateConfig(it) }
  }
}
