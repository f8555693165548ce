package unnamed

/** Passes the entered search query to the view model and reloads the results. */
internal class SearchQueryHandler(private val owner: TaskListFragment) : (String) -> Unit {
    override fun invoke(query: String) {
        // The term is set before reload so the loader sees the new query.
        val vm = owner.viewModel
        vm.wifiNetworkConfigurationUiRepository.setSearchTerm(query)
        vm.searchResultsLoader.reload()
    }
}
