/*
 * Collects the fragment's view-model state flow and redraws the set-password card for each emitted
 * state. The enabled flag sets clickability and dims the card's views to 0.75 alpha when off. The
 * locked flag swaps the title and description to the policy-requirement texts.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class SetUpOptionsStateObserver(
    private val fragment: MonitorStageFragment,
) {
    /**
     * collect suspends while the flow keeps emitting, so observe returns only when the flow
     * completes or its coroutine is cancelled.
     */
    suspend fun observe() {
        fragment.viewModel.state.collect(SetUpOptionsStateCollector(fragment = fragment))
    }

    class SetUpOptionsStateCollector(
        private val fragment: MonitorStageFragment,
    ) : FlowCollector<SetUpOptionsViewState> {
        override suspend fun emit(value: SetUpOptionsViewState) {
            fragment
                .binding
                .also {
                    it.card.isClickable = value.enabled
                    val alpha = if (value.enabled) 1.0f else 0.75f
                    it.card.alpha = alpha
                    it.title.alpha = alpha
                    it.description.alpha = alpha
                    it.icon.alpha = alpha

                    // The two flags are independent: a state that is locked but enabled shows the
                    // policy texts at full opacity.
                    if (value.locked) {
                        it.title.setText(R.string.policy_password_requirement_set)

                        it.description.setText(R.string.policy_password_requirement_description)
                    } else {
                        it.title.setText(R.string.device_locker_set_password_title)

                        it.description.setText(R.string.device_locker_set_password_description)
                    }
                }
        }
    }
}
