package unnamed

import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun FormFragment.observeSetUpOptions() {
		// Each viewModel state goes to SetUpOptionsCollector; this suspends while collecting.
		viewModel.state.distinctUntilChanged().collect(SetUpOptionsCollector(this))
	}
