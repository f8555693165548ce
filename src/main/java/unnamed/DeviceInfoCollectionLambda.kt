/*
 * Suspends collecting the fragment's view-state flow, passing each state to
 * DeviceInfoStateCollector.
 */
package unnamed

class DeviceInfoCollectionLambda(private val fragment: SearchListFragment) {

    suspend operator fun invoke() {
        fragment.viewModel.viewState.collect(DeviceInfoStateCollector(fragment))
    }
}
