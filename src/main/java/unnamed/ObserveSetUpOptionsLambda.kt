/*
 * Collects validation results as view state, skips repeats, and hands each one to
 * SetUpOptionsCollector.
 */
package unnamed

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun FormFragment.observeSetUpOptions() {
		viewModel.observeSetUpOptionsResultValue().map { SetUpOptionViewState(validation = it) }.distinctUntilChanged().collect(SetUpOptionsCollector(this))
	}
