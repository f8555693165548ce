package unnamed

import kotlinx.coroutines.flow.FlowKt

suspend fun FormFragment.observeSetUpOptions() {
		// Each viewModel state goes to SetUpOptionsCollector; this suspends while collecting.
		FlowKt.e(viewModel.state).collect(SetUpOptionsCollector(this))
	}
