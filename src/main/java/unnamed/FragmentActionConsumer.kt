package unnamed

import io.reactivex.rxjava3.functions.Consumer
import ru.nortezo.mcc.applications.model.UserManagedAppState

/**
 * The apps screen's action buttons (EventConsumer's kind 3, the one the fragment uses): the app's
 * action goes to the fragment's view model.
 */
class FragmentActionConsumer(
    private val fragment: DeviceListFragment,
    private val kind: Int,
) : Consumer<UserManagedAppState> {

    override fun accept(state: UserManagedAppState) {
        fragment.viewModel.onItemActionClicked(state)
    }
}
