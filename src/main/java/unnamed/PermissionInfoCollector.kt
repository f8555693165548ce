/*
 * Suspends while it collects the fragment's view-state flow, rendering each state through
 * PermissionStateCollector.
 */
package unnamed

internal class PermissionInfoCollector(private val fragment: PermissionInfoFragment) {

    suspend fun collect() {
        fragment.viewModel.viewState.collect(PermissionStateCollector(fragment))
    }
}
