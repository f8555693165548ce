/*
 * A no-argument callback that clears the owner's view-model data source.
 */
package unnamed

class ClearDataSourceAction(val owner: SettingsFragment) : Function0<Unit> {
    override fun invoke() {
        owner.viewModel.dataSource.clear()
    }
}
