/*
 * Copies each emitted state's items into the fragment adapter, then refreshes the adapter.
 */
package unnamed

internal suspend fun collectSettingsState(fragment: ProfileViewFragment) {
    fragment.viewModel.state.collect { state ->
        fragment.adapter.items = state.items
        fragment.adapter.refresh()
    }
}
